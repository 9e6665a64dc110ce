// Stand-in for the map engine's style Source (no renderer here).
package com.se.semapsdk.style.sources;

public abstract class Source {

    private final String id;

    protected Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
