package app.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.junit.Test;

public class CollectionsTest {
    @Test
    public void anImmutableSetKeepsEachElementOnceInOrder() {
        ImmutableSet set = ImmutableSet.construct(4, "b", "a", "b", "c");
        assertEquals(List.of("b", "a", "c"), new ArrayList<Object>(set));
        assertTrue(set.contains("c"));
        assertFalse(set.contains("d"));
        HashSet<Object> same = new HashSet<>(List.of("a", "b", "c"));
        assertEquals(same, set);
        assertEquals(set, same);
        assertEquals(same.hashCode(), set.hashCode());
        Iterator<?> it = set.iterator();
        it.next();
        try {
            it.remove();
            fail("removed from an immutable set");
        } catch (UnsupportedOperationException expected) {
            // it never changes
        }

        assertSame(RegularImmutableSet.EMPTY, ImmutableSet.construct(0));
        ImmutableSet one = ImmutableSet.construct(2, "a", "a");
        assertEquals(1, one.size());
        assertTrue(one instanceof SingletonImmutableSet);
        try {
            ImmutableSet.construct(2, "a", null);
            fail("a null element was taken");
        } catch (NullPointerException expected) {
            assertEquals("at index 1", expected.getMessage());
        }
    }

    @Test
    public void aBuiltMessageGetsItsOwnListOnTheFirstChangeAndANullItemIsNotAdded() {
        Catalog catalog = (Catalog) Catalog.newBuilder().instance;
        Catalog.addItem(catalog, new Item());
        Catalog.addAllItems(catalog, List.of(new Item(), new Item()));
        assertEquals(3, catalog.getItemCount());
        assertEquals(0, ((Catalog) Catalog.newBuilder().instance).getItemCount());
        try {
            Catalog.addAllItems(catalog, Arrays.asList(new Item(), null));
            fail("a null item was added");
        } catch (NullPointerException expected) {
            assertEquals(3, catalog.getItemCount());
        }
    }

    @Test
    public void aLazyStringListDecodesBytesOnReadAndKeepsWellFormedOnes() {
        LazyStringArrayList list = new LazyStringArrayList(4);
        list.add("plain");
        list.addByteString(new ByteSlice("caf\u00e9".getBytes(StandardCharsets.UTF_8)));
        list.addByteString(new ByteSlice(new byte[] {(byte) 0xC3}));
        assertEquals("caf\u00e9", list.get(1));
        assertEquals("caf\u00e9", list.getRaw(1));
        assertEquals("\ufffd", list.get(2));
        assertTrue(list.getRaw(2) instanceof ByteSlice);
        assertEquals("caf\u00e9", list.remove(1));

        LazyStringList view = list.mutableCopy();
        ListIterator<?> it = view.listIterator(0);
        assertEquals("plain", it.next());
        try {
            view.set(0, "other");
            fail("changed a read-only view");
        } catch (UnsupportedOperationException expected) {
            // the view only reads
        }
        ProtobufList copy = list.mutableCopyWithCapacity(8);
        copy.add("more");
        assertEquals(2, list.size());
        assertEquals(3, copy.size());
        try {
            new LazyStringArrayList().add("x");
            fail("changed an immutable list");
        } catch (UnsupportedOperationException expected) {
            // the empty list is immutable
        }
    }
}
