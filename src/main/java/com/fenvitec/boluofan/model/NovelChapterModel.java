/*
 * Serializable bean for one chapter record: chapterid, chapterkey, novelid, a downstate flag and
 * an int chaptersize, each with a plain getter and setter. The one-argument constructor sets only
 * chapterid. The other fields keep Java defaults (null, false or 0) until they are set.
 */
package com.fenvitec.boluofan.model;

import java.io.Serializable;

public class NovelChapterModel implements Serializable {

        private String chapterid;
        private String chapterkey;
        private String novelid;
        /**
         * downstate is a primitive boolean, so an object built without it reads false rather than
         * null.
         */
        private boolean downstate;
        /**
         * chaptersize is an int here and defaults to 0, unlike chapterSize in HistoryModel, which
         * is a String.
         */
        private int chaptersize;

        public NovelChapterModel() {
    }

    public NovelChapterModel(String chapterid) {
        this.chapterid = chapterid;
    }

    public NovelChapterModel(String chapterid, String chapterkey, String novelid, boolean downstate, int chaptersize) {
        this.chapterid = chapterid;
        this.chapterkey = chapterkey;
        this.novelid = novelid;
        this.downstate = downstate;
        this.chaptersize = chaptersize;
    }

    public String getChapterid() {
            return chapterid;
        }

        public void setChapterid(String chapterid) {
            this.chapterid = chapterid;
        }

        public String getChapterkey() {
            return chapterkey;
        }

        public void setChapterkey(String chapterkey) {
            this.chapterkey = chapterkey;
        }

        public String getNovelid() {
            return novelid;
        }

        public void setNovelid(String novelid) {
            this.novelid = novelid;
        }

        public boolean getDownstate() {
            return downstate;
        }

        public void setDownstate(boolean downstate) {
            this.downstate = downstate;
        }

        public int getChaptersize() {
            return chaptersize;
        }

        public void setChaptersize(int chaptersize) {
            this.chaptersize = chaptersize;
        }
}
