// Stand-in for the lbase ApolloBuffer codec: writes values big-endian. A string, record, list or
// map starts with a presence mark or a count (-1 for null); a list also names its element class.
package com.tencent.lbase.apollobuffer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class ApolloBufferWriter {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    private interface Step {
        void run() throws IOException;
    }

    private void put(Step step) {
        try {
            step.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void Write(boolean value) {
        put(() -> out.writeBoolean(value));
    }

    public void Write(int value) {
        put(() -> out.writeInt(value));
    }

    public void Write(long value) {
        put(() -> out.writeLong(value));
    }

    public void Write(String value) {
        if (value == null) {
            Write(-1);
            return;
        }
        byte[] data = value.getBytes(StandardCharsets.UTF_8);
        Write(data.length);
        put(() -> out.write(data));
    }

    public void Write(ApolloBufferBase value) {
        Write(value != null);
        if (value != null) {
            value.WriteTo(this);
        }
    }

    public void Write(List<? extends ApolloBufferBase> values) {
        if (values == null) {
            Write(-1);
            return;
        }
        Write(values.size());
        if (!values.isEmpty()) {
            Write(values.get(0).getClass().getName());
        }
        for (ApolloBufferBase value : values) {
            Write(value);
        }
    }

    public void Write(Map<String, String> values) {
        if (values == null) {
            Write(-1);
            return;
        }
        Write(values.size());
        for (Map.Entry<String, String> entry : values.entrySet()) {
            Write(entry.getKey());
            Write(entry.getValue());
        }
    }

    public byte[] GetBufferData() {
        return bytes.toByteArray();
    }
}
