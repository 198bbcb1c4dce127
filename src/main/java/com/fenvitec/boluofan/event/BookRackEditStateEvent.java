package com.fenvitec.boluofan.event;

//update book rack edit state
public class BookRackEditStateEvent {

    // edit state, defaults to 2
    private int editEnum = 2;

    /**
     * Keeps the default edit state of 2 unless it is set later.
     */
    public BookRackEditStateEvent() {
    }

    public BookRackEditStateEvent(int editEnum) {
        this.editEnum = editEnum;
    }

    public int getEditEnum() {
        return editEnum;
    }

    public void setEditEnum(int editEnum) {
        this.editEnum = editEnum;
    }
}
