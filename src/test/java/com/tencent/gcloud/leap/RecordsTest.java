/*
 * Checks the wire codec of every record class and the number mapping of the wire enums, using
 * plain JUnit without Robolectric. records() walks target/classes and keeps each concrete
 * ApolloBufferBase subclass. fill builds an instance by reflection, giving every public field a
 * value unlike its default. Each record is encoded, decoded into a fresh instance and compared
 * field by field by assertSameRecord. Further tests feed Decode null, empty, truncated, padded and
 * hand-made bytes, and map each enum constant through Value() and valueOf(int).
 */
package com.tencent.gcloud.leap;

import com.tencent.gcloud.leap.common.ChannelType;
import com.tencent.gcloud.leap.common.LeapErrorCode;
import com.tencent.gcloud.leap.extend.CheckSessionInfo;
import com.tencent.gcloud.leap.pay.PayChannel;
import com.tencent.lbase.apollobuffer.ApolloBufferBase;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.Assert.*;

/** Every wire record of the project, found in the compiled classes, against the codec. */
public class RecordsTest {
    /**
     * Counter shared by all value() calls of one test, so successive fields get different numbers.
     * JUnit makes a new instance per test method, so it restarts at 0 for each test.
     */
    private int seq;

    private static List<Class<? extends ApolloBufferBase>> records() throws Exception {
        // The path is relative, so the tests must run from the project root after compilation.
        Path root = Paths.get("target/classes");
        try (Stream<Path> files = Files.walk(root.resolve("com/tencent/gcloud"))) {
            List<Class<? extends ApolloBufferBase>> found = new ArrayList<>();
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList())) {
                // e.g. com/tencent/gcloud/leap/pay/PayOrderInfo.class becomes
                // com.tencent.gcloud.leap.pay.PayOrderInfo; Class.forName also initializes the
                // class.
                String name = root.relativize(file).toString().replace('/', '.').replace(".class", "");
                Class<?> type = Class.forName(name);
                // Abstract classes are skipped because fill must instantiate each record.
                if (ApolloBufferBase.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers())) {
                    found.add(type.asSubclass(ApolloBufferBase.class));
                }
            }
            return found;
        }
    }

    /**
     * Reads a constant's wire number through its public Value() method.
     */
    private static int wire(Object constant) throws Exception {
        return (Integer) constant.getClass().getMethod("Value").invoke(constant);
    }

    /**
     * Calls the static valueOf(int), not Enum.valueOf(String).
     */
    private static Object decode(Class<?> type, int value) throws Exception {
        return type.getMethod("valueOf", int.class).invoke(null, value);
    }

    /** A value unlike the field's default: numbers, strings and enum constants differ per field. */
    private Object value(Field field, Object current, boolean nulls) throws Exception {
        Class<?> type = field.getType();
        seq++;
        // int gets seq. long adds 2^40 so the value exceeds the int range. boolean flips its
        // default. Strings end in a non-ASCII character to exercise multi-byte encoding.
        if (type == int.class) return seq;
        if (type == long.class) return (1L << 40) + seq;
        if (type == boolean.class) return !(Boolean) current;
        if (type == String.class) return nulls ? null : "s" + seq + "\u4e2d";
        if (type.isEnum()) {
            Object[] constants = type.getEnumConstants();
            // Starts at an offset of seq and takes the first constant that differs from the
            // current one and maps back to itself. Example with three constants and seq 4: index 1
            // is tried first.
            for (int i = 0; ; ++i) {
                Object c = constants[(seq + i) % constants.length];
                if (c != current && decode(type, wire(c)) == c) return c;
            }
        }
        // In null mode a nested record becomes null. Otherwise it is filled fully, with no nulls
        // inside it.
        if (ApolloBufferBase.class.isAssignableFrom(type)) return nulls ? null : fill(type, false);
        if (Map.class.isAssignableFrom(type)) return nulls ? null : new HashMap<>(Map.of("k" + seq, "v" + seq));
        if (List.class.isAssignableFrom(type)) {
            // The element type comes from the field's generic signature. Vector fields get a
            // Vector so that field.set accepts the value. Each list holds two elements filled in
            // the same null mode.
            Class<?> element = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            List<Object> list = type == Vector.class ? new Vector<>() : new ArrayList<>();
            list.add(fill(element, nulls));
            list.add(fill(element, nulls));
            return list;
        }
        // Fails on any field type not handled above, so a new kind of field cannot pass unnoticed.
        throw new AssertionError("no value for " + field);
    }

    private ApolloBufferBase fill(Class<?> type, boolean nulls) throws Exception {
        // Needs a public no-argument constructor, the same one Decode's fresh instances use below.
        ApolloBufferBase record = (ApolloBufferBase) type.getDeclaredConstructor().newInstance();
        for (Field field : type.getFields()) {
            // Static fields are constants such as token type codes, so they are left alone.
            if (!Modifier.isStatic(field.getModifiers())) {
                field.set(record, value(field, field.get(record), nulls));
            }
        }
        return record;
    }

    /**
     * Walks records by class and public fields, and lists by size and element, comparing
     * everything else with equals. The path, e.g.
     * "CheckSessionResponse.ChapterActivationInfoList[1].ProductId", names the field that differs.
     * A null actual against a record falls through to assertEquals and fails.
     */
    private static void assertSameRecord(String path, Object expected, Object actual) throws Exception {
        if (expected instanceof ApolloBufferBase && actual != null) {
            assertEquals(path, expected.getClass(), actual.getClass());
            for (Field field : expected.getClass().getFields()) {
                assertSameRecord(path + "." + field.getName(), field.get(expected), field.get(actual));
            }
        } else if (expected instanceof List && actual instanceof List) {
            assertEquals(path, ((List<?>) expected).size(), ((List<?>) actual).size());
            for (int i = 0; i < ((List<?>) expected).size(); ++i) {
                assertSameRecord(path + "[" + i + "]", ((List<?>) expected).get(i), ((List<?>) actual).get(i));
            }
        } else {
            assertEquals(path, expected, actual);
        }
    }

    @Test
    public void everyRecordRoundTripsFieldForFieldNullsIncluded() throws Exception {
        List<Class<? extends ApolloBufferBase>> records = records();
        // A lower bound keeps the test from passing with nothing to check when the class walk
        // finds nothing.
        assertTrue(records.size() >= 30);
        for (Class<? extends ApolloBufferBase> type : records) {
            // The null pass leaves strings, maps and nested records null, but lists still hold two
            // elements with null strings inside.
            for (boolean nulls : new boolean[] {false, true}) {
                ApolloBufferBase sent = fill(type, nulls);
                byte[] data = sent.Encode();
                assertNotNull(type.getName(), data);
                ApolloBufferBase received = type.getDeclaredConstructor().newInstance();
                assertTrue(type.getName(), received.Decode(data));
                assertSameRecord(type.getSimpleName(), sent, received);
            }
        }
    }

    @Test
    public void decodeRefusesNullEmptyShortAndGarbledDataButIgnoresTrailingBytes() throws Exception {
        for (Class<? extends ApolloBufferBase> type : records()) {
            byte[] data = fill(type, false).Encode();
            ApolloBufferBase record = type.getDeclaredConstructor().newInstance();
            assertFalse(type.getName(), record.Decode(null));
            assertFalse(type.getName(), record.Decode(new byte[0]));
            // Dropping the last byte must make Decode fail, while 4096 extra zero bytes after a
            // complete encoding must still decode.
            assertFalse(type.getName(), record.Decode(Arrays.copyOf(data, data.length - 1)));
            assertTrue(type.getName(), record.Decode(Arrays.copyOf(data, data.length + 4096)));
        }
        // Two hand-built byte arrays must also be refused.
        assertFalse(new CheckSessionInfo().Decode(new byte[] {0, 0, 0, 100, 'a'}));
        assertFalse(new CheckSessionInfo().Decode(new byte[] {-1, -1, -1, -2}));
    }

    @Test
    public void wireNumbersMapBackToTheirConstantsAndUnlistedOnesDoNot() throws Exception {
        for (Class<?> type : new Class<?>[] {LeapErrorCode.class, ChannelType.class, PayChannel.class,
                com.tencent.gcloud.leap.common.SigningState.class, com.tencent.gcloud.leap.common.WakeupState.class}) {
            for (Object constant : type.getEnumConstants()) {
                // Every constant must come back as the same object from valueOf(Value()).
                assertSame(constant, decode(type, wire(constant)));
            }
        }
        // Unlisted numbers behave differently per enum: LeapErrorCode falls back to OtherError,
        // while ChannelType and PayChannel return null.
        assertSame(LeapErrorCode.OtherError, LeapErrorCode.valueOf(16));
        assertSame(LeapErrorCode.OtherError, LeapErrorCode.valueOf(-1));
        assertNull(ChannelType.valueOf(7));
        assertNull(PayChannel.valueOf(6));
    }
}
