/*
 * Carries two plain int counts for the book rack edit view, the number of selected books and a
 * total count, set through a constructor or the setters.
 */
package com.fenvitec.boluofan.event;

//update ui book rack edit select book count
public class BookRackEditSelectCountEvent {
    //store book select count
    private int selectCount;

    //book count;
    private int count;

    public BookRackEditSelectCountEvent() {
    }

    /**
     * Leaves count at 0; use the two-argument form when the total is also needed.
     */
    public BookRackEditSelectCountEvent(int selectCount) {
        this.selectCount = selectCount;
    }

    public BookRackEditSelectCountEvent(int selectCount, int count) {
        this.selectCount = selectCount;
        this.count = count;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
