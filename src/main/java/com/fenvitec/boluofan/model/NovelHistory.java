/*
 * Records, per novel id, an int position and a long timestamp as a Serializable bean that
 * NovelHistoryDao stores as one row per novel.
 */
package com.fenvitec.boluofan.model;

import java.io.Serializable;

public class NovelHistory implements Serializable {
    private String novelId;
    private int historyPosition;
    private long timestamp;

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public NovelHistory() {
    }

    public NovelHistory(String novelId) {
        this.novelId = novelId;
    }

    /**
     * Argument order matches the NOVEL_HISTORY columns, which NovelHistoryDao.readEntity relies on
     * when it builds instances from a cursor.
     */
    public NovelHistory(String novelId, int historyPosition, long timestamp) {
        this.novelId = novelId;
        this.historyPosition = historyPosition;
        this.timestamp = timestamp;
    }

    public int getHistoryPosition() {
        return historyPosition;
    }

    public void setHistoryPosition(int historyPosition) {
        this.historyPosition = historyPosition;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
