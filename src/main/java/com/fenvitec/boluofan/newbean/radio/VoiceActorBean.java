package com.fenvitec.boluofan.newbean.radio;

import java.io.Serializable;

/**
 * A voice actor of a drama: id (used to list the actor's works) and name.
 */
public class VoiceActorBean implements Serializable {

    private String id;
    private String actorName;

    public String getId() {
        return id;
    }

    public String getActorName() {
        return actorName;
    }
}
