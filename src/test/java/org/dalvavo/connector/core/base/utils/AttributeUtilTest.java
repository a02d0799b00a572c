/*
 * Tests AttributeUtil's two lookups on attributes built by hand, with no context or broker.
 */
package org.dalvavo.connector.core.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;

import org.dalvavo.api.connector.model.StringConnectorAttribute;
import org.dalvavo.api.connector.model.StringOperationalConnectorValue;
import org.dalvavo.api.connector.model.UserConnectorObject;
import org.dalvavo.base.AttributeOperationEnum;
import org.junit.Test;

public class AttributeUtilTest {

    @Test
    public void getAttrValMatchesTrimmedExactNameAndTakesFirstValue() {
        // The name is stored padded with spaces, yet the lookup for "login" finds it. The second
        // value added below is ignored, since only the first value is read.
        final StringConnectorAttribute login = AttributeUtil.fillAttribute(" login ", "first");
        login.addValue(new StringOperationalConnectorValue("second", AttributeOperationEnum.NO_CHANGE));
        assertEquals("first", AttributeUtil.getAttrVal(Collections.singletonList(login), "login"));
        // Name matching here is case-sensitive, unlike getMemberships.
        assertNull(AttributeUtil.getAttrVal(Collections.singletonList(login), "Login"));
        // An attribute with no values gives null.
        assertNull(AttributeUtil.getAttrVal(Collections.singletonList(new StringConnectorAttribute("login")), "login"));
    }

    @Test
    public void getMembershipsMatchesNameIgnoringCaseAndKeepsOnlyTheOperation() {
        final StringConnectorAttribute groups = new StringConnectorAttribute("memberOf");
        groups.addValue(new StringOperationalConnectorValue("admins", AttributeOperationEnum.ADD));
        groups.addValue(new StringOperationalConnectorValue("staff", AttributeOperationEnum.DELETE));
        groups.addValue(new StringOperationalConnectorValue("ops", AttributeOperationEnum.ADD));
        final UserConnectorObject user = new UserConnectorObject();
        user.setAttributes(Arrays.asList(groups));
        // The name matches regardless of case. Of the three values, only the two marked ADD come
        // back, in the order they were added.
        assertEquals(Arrays.asList("admins", "ops"), AttributeUtil.getMemberships(user, AttributeOperationEnum.ADD, "MEMBEROF"));
        // No value is marked NO_CHANGE, so the result is an empty list, not null.
        assertEquals(Collections.emptyList(), AttributeUtil.getMemberships(user, AttributeOperationEnum.NO_CHANGE, "memberOf"));
    }
}
