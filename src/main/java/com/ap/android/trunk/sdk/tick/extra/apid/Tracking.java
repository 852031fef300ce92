package com.ap.android.trunk.sdk.tick.extra.apid;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Tracking implements Serializable {
    public String name;
    public List<String> events = new ArrayList<String>();

    public Tracking(String name) {
        this.name = name;
        this.events = null;
        this.events = new ArrayList<String>();
    }

    private String getName() {
        return name;
    }

    private List<String> getEvents() {
        return events;
    }
}
