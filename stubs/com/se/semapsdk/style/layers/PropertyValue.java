// Stand-in for the map engine's layer PropertyValue (no renderer here): a named style value.
package com.se.semapsdk.style.layers;

public class PropertyValue<T> {

    public final String name;
    public final T value;

    public PropertyValue(String name, T value) {
        this.name = name;
        this.value = value;
    }
}
