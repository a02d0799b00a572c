/*
 * A PropertySourceFactory of the kind @PropertySource accepts. With a null name,
 * ResourcePropertySource derives a name from the resource; a name that is given is used as is.
 */
package org.dalvavo.spring.property;

import java.io.IOException;

import org.springframework.core.env.PropertySource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.core.io.support.PropertySourceFactory;
import org.springframework.core.io.support.ResourcePropertySource;

/**
 * Loads a .properties resource as a property source.
 */
public class DalvavoPropertySourceFactory implements PropertySourceFactory {
    @Override
    public PropertySource<?> createPropertySource(String name, EncodedResource resource) throws IOException {
        return name != null ? new ResourcePropertySource(name, resource) : new ResourcePropertySource(resource);
    }
}
