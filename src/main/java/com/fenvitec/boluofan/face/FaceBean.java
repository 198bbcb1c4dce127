package com.fenvitec.boluofan.face;

/**
 * One cell of the emoji panel. type: 1 icon face, 2 text face, 3 delete button, 4 empty filler.
 * faceSymbol is the text put into the input; iconResId the drawable of an icon face (0 if none).
 */
public class FaceBean {

    private int type;
    private String faceSymbol;
    private int iconResId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFaceSymbol() {
        return faceSymbol;
    }

    public void setFaceSymbol(String faceSymbol) {
        this.faceSymbol = faceSymbol;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
