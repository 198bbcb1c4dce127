package com.fenvitec.boluofan.event;

//book rack empty state
public class BookRackEmptyEvent {

    //if book rack is empty,set true
    private boolean isEmpty = true;

    //if delete book is finish set true;
    private boolean isDeleteFinish = false;

    //name of the class that posted the event
    private String fromClass;

    /**
     * Defaults are isEmpty true, isDeleteFinish false and fromClass null.
     */
    public BookRackEmptyEvent() {
    }

    /**
     * Only isEmpty is set; isDeleteFinish and fromClass keep their defaults.
     */
    public BookRackEmptyEvent(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public boolean isDeleteFinish() {
        return isDeleteFinish;
    }

    public void setDeleteFinish(boolean deleteFinish) {
        isDeleteFinish = deleteFinish;
    }

    public String getFromClass() {
        return fromClass;
    }

    public void setFromClass(String fromClass) {
        this.fromClass = fromClass;
    }
}
