package com.fenvitec.boluofan.event;

//update book rack edit select state
public class BookRackEditSelectEvent {
    //true ,check all;false :not check all
    private boolean selectAll = false;

    /**
     * Leaves selectAll false, the same as passing false.
     */
    public BookRackEditSelectEvent() {
    }

    public BookRackEditSelectEvent(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

}
