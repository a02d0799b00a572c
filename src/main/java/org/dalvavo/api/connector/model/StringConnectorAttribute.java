/*
 * One attribute of a connector object. Per the tests, AttributeUtil reads the first value as the
 * attribute's value, and it filters values by their operation when it collects memberships.
 */
package org.dalvavo.api.connector.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A named attribute with its values, each marked with an operation.
 */
public class StringConnectorAttribute {

    private String name;
    /**
     * Starts as an empty list, so addValue works after either constructor.
     */
    private List<StringOperationalConnectorValue> values = new ArrayList<>();

    public StringConnectorAttribute() {
    }

    public StringConnectorAttribute(String name) {
        this.name = name;
    }

    public void addValue(StringOperationalConnectorValue value) {
        values.add(value);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<StringOperationalConnectorValue> getValues() {
        return values;
    }

    public void setValues(List<StringOperationalConnectorValue> values) {
        this.values = values;
    }
}
