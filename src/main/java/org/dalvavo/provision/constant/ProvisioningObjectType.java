/*
 * ORPHAN requests are served like USER ones. GROUP belongs on group objects.
 */
package org.dalvavo.provision.constant;

public enum ProvisioningObjectType {
    USER, ORPHAN, GROUP
}
