/*
 * Holds two flags that mark whether a chapter ad and an end page have been added to the novel
 * being read, with a toString for logging.
 */
package com.fenvitec.boluofan.support.ad;

/**
 * 小说阅读状态
 */
public class ReadState {
    private boolean isAddChapterAD;
    private boolean isAddEndPage;

    /**
     * Both flags start false.
     */
    public ReadState() {
    }

    /**
     * The second argument sets isAddEndPage, even though the parameter has a different name.
     */
    public ReadState(boolean isAddChapterAD, boolean isAdNovelEndPage) {
        this.isAddChapterAD = isAddChapterAD;
        this.isAddEndPage = isAdNovelEndPage;
    }

    public boolean isAddChapterAD() {
        return isAddChapterAD;
    }

    public void setAddChapterAD(boolean addChapterAD) {
        isAddChapterAD = addChapterAD;
    }

    public boolean isAddEndPage() {
        return isAddEndPage;
    }

    public void setAddEndPage(boolean addEndPage) {
        isAddEndPage = addEndPage;
    }

    @Override
    public String toString() {
        return "ReadState{" +
                "isAddChapterAD=" + isAddChapterAD +
                ", isAddEndPage=" + isAddEndPage +
                '}';
    }
}
