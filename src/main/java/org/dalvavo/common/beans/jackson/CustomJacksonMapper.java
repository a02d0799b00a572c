/*
 * The Jackson mapper for broker messages. With FAIL_ON_UNKNOWN_PROPERTIES turned off, a sender can
 * add fields this side lacks and the message still deserializes.
 */
package org.dalvavo.common.beans.jackson;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The mapper for messages: properties it does not know are ignored.
 */
public class CustomJacksonMapper extends ObjectMapper {
    public CustomJacksonMapper() {
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }
}
