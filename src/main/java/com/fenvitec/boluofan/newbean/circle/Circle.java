package com.fenvitec.boluofan.newbean.circle;

import java.io.Serializable;

/**
 * A circle as the circle list/detail endpoints return it; passed between screens as the
 * "circle_obj" extra. isFocus holds "true"/"false"; counts come as strings.
 */
public class Circle implements Serializable {

    public String circleId;
    public String circleName;
    public String circleDesc;
    public String presentName;
    public String coverKey;
    public String bgKey;
    public String fansCount;
    public String feedCount;
    public String isFocus;
}
