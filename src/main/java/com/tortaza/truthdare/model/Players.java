package com.tortaza.truthdare.model;

import java.io.Serializable;

/**
 * One player of the game. The id is the player's index in the setup list; the list travels
 * between screens in Intent extras, hence Serializable.
 */
public class Players implements Serializable {

    /**
     * Final, so renaming a player never changes its position-based id.
     */
    private final int id;
    private String name;

    public Players(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
