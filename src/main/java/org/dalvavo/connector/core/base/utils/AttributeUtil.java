/*
 * Static helpers that read and build string connector attributes. Single values are found by exact
 * name after trimming the stored name, and only the first value is used. Membership lists are
 * found by name ignoring case, and only the values carrying the requested operation are kept.
 */
package org.dalvavo.connector.core.base.utils;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.dalvavo.api.connector.model.StringConnectorAttribute;
import org.dalvavo.api.connector.model.StringOperationalConnectorValue;
import org.dalvavo.api.connector.model.UserConnectorObject;
import org.dalvavo.base.AttributeOperationEnum;

public class AttributeUtil {

    public static String getAttrVal(List<StringConnectorAttribute> attributes, String attrName) {
        if (CollectionUtils.isNotEmpty(attributes)) {
            // Only the stored name is trimmed; attrName is compared as given, and the first
            // matching attribute wins.
            Optional<StringConnectorAttribute> attributeOptional = attributes.stream().filter(a -> attrName.equals(a.getName().trim())).findFirst();
            if (attributeOptional.isPresent()) {
                return getValue(attributeOptional.get());
            }

        }
        return null;
    }

    public static StringConnectorAttribute fillAttribute(String name, String value) {
        StringConnectorAttribute attribute = new StringConnectorAttribute(name);
        // The value is wrapped as the attribute's single entry, tagged NO_CHANGE.
        attribute.addValue(new StringOperationalConnectorValue(value, AttributeOperationEnum.NO_CHANGE));
        return attribute;
    }

    public static String getValue(StringConnectorAttribute a) {
        // A null attribute or one with no values gives null; otherwise only the first value is
        // returned, whatever its operation.
        return (a == null || CollectionUtils.isEmpty(a.getValues())) ? null :
                a.getValues().get(0).getValue();
    }

    public static List<String> getMemberships(UserConnectorObject connectorObject, AttributeOperationEnum operationEnum, String name) {
        if (CollectionUtils.isNotEmpty(connectorObject.getAttributes())) {
            final Optional<StringConnectorAttribute> attributeOptional = connectorObject.getAttributes().stream().filter(it -> name.equalsIgnoreCase(it.getName())).findFirst();
            if (attributeOptional.isPresent() && CollectionUtils.isNotEmpty(attributeOptional.get().getValues())) {
                // Values whose operation differs from operationEnum are dropped, so asking for
                // NO_CHANGE keeps a value built by fillAttribute.
                return attributeOptional.get().getValues().stream().filter(it -> operationEnum.equals(it.getOperation())).map(it -> it.getValue()).collect(Collectors.toList());
            }
        }
        // An empty list, never null, when there are no attributes, no name match or no values.
        return Collections.emptyList();
    }

}
