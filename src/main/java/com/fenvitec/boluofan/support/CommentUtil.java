/*
 * Recognizes a leading reply prefix of the form 回复#<digits>: and uses it three ways: enabling the
 * send button only when text follows it, stripping it from the content, and extracting the digits
 * as the floor number.
 */
package com.fenvitec.boluofan.support;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public class CommentUtil {

    private CommentUtil() {
    }

    /**
     * 发表评论的时候，检测是否是回复的情况
     */
    public static void setComment(EditText actvComment, View btView) {

        String temp = actvComment.getText().toString().trim();

        // More than 4 characters are needed; "回复#12:" matches but leaves an empty body, so the
        // button is disabled, while "回复#ab:x" counts as plain text and enables it.
        if (temp.length() > 4 && temp.substring(0, 3).equals("回复#") && temp.contains(":")) {

            int indexSite = temp.indexOf(":");

            if (temp.substring(3, indexSite).matches("[0-9]+")) {

                temp = temp.substring(indexSite + 1, temp.length());

                if (TextUtils.isEmpty(temp)) {
                    btView.setEnabled(false);
                } else {
                    btView.setEnabled(true);
                }

            } else {
                btView.setEnabled(true);
            }

        } else if (TextUtils.isEmpty(temp)) {
            btView.setEnabled(false);
        } else {
            btView.setEnabled(true);
        }
    }

    /**
     * 发表评论的时候，检测是否是回复的情况
     */
    public static String setCommentContent(String actvContent) {
        String temp = actvContent;
        // Unlike setComment this does not trim, so leading spaces make the prefix check fail and
        // the text comes back unchanged.
        if (temp.length() > 4 && temp.contains(":") && temp.substring(0, 3).equals("回复#")) {

            int indexSite = temp.indexOf(":");

            if (temp.substring(3, indexSite).matches("[0-9]+")) {
                temp = temp.substring(indexSite + 1, temp.length());
                actvContent = temp;
            }
        }
        return actvContent;
    }

    public static String setCommentFloorNumber(String actvContent, String floor) {
        String temp = actvContent;
        if (temp.length() > 4 && temp.contains(":") && temp.substring(0, 3).equals("回复#")) {

            int indexSite = temp.indexOf(":");

            if (temp.substring(3, indexSite).matches("[0-9]+")) {
                // For "回复#12:hi" this returns "12"; otherwise the passed-in floor is returned
                // untouched.
                floor = temp.substring(3, indexSite);
            }
        }
        return floor;
    }
}
