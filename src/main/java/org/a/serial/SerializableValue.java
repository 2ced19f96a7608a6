package org.a.serial;

import java.io.Serializable;

import org.base.KeyProvider;
import org.base.KeyResolver;

/**
 * readResolve passes only value to KeyResolver, so other subclass state is dropped on
 * deserialization.
 */
abstract class SerializableValue implements Serializable, KeyProvider {
    private static final long serialVersionUID = 7535258609338176893L;

    protected String value;

    public String getValue() {
        return value;
    }

    // Replaces the deserialized instance with the one resolved from its value.
    protected Object readResolve() {
        return KeyResolver.resolve(getValue());
    }

}
