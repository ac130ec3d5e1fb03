// Stand-in for the lbase ApolloBuffer codec: reads what ApolloBufferWriter wrote. Each Read throws
// on short or garbled data, which ApolloBufferBase.Decode turns into false.
package com.tencent.lbase.apollobuffer;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApolloBufferReader {

    private final ByteBuffer in;

    public ApolloBufferReader(byte[] data) {
        in = ByteBuffer.wrap(data);
    }

    public boolean Read(boolean value) {
        byte b = in.get();
        if (b != 0 && b != 1) {
            throw new IllegalStateException("not a boolean: " + b);
        }
        return b == 1;
    }

    public int Read(int value) {
        return in.getInt();
    }

    public long Read(long value) {
        return in.getLong();
    }

    private int count() {
        int n = in.getInt();
        if (n < -1) {
            throw new IllegalStateException("bad count: " + n);
        }
        return n;
    }

    public String Read(String value) {
        int n = count();
        if (n == -1) {
            return null;
        }
        if (n > in.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] data = new byte[n];
        in.get(data);
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Reads into value and returns it, or null for a record written as null.
     */
    public ApolloBufferBase Read(ApolloBufferBase value) {
        if (!Read(false)) {
            return null;
        }
        value.ReadFrom(this);
        return value;
    }

    /**
     * Refills values in place with the elements read (their class is on the wire) and returns it,
     * or null for a list written as null.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List Read(List values) {
        int n = count();
        if (n == -1) {
            return null;
        }
        values.clear();
        if (n == 0) {
            return values;
        }
        Class<? extends ApolloBufferBase> type;
        try {
            type = Class.forName(Read(""), false, ApolloBufferReader.class.getClassLoader())
                    .asSubclass(ApolloBufferBase.class);
            for (int i = 0; i < n; ++i) {
                values.add(Read(type.getDeclaredConstructor().newInstance()));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    public Map<String, String> Read(Map<String, String> value) {
        int n = count();
        if (n == -1) {
            return null;
        }
        Map<String, String> values = new HashMap<String, String>();
        for (int i = 0; i < n; ++i) {
            values.put(Read(""), Read(""));
        }
        return values;
    }
}
