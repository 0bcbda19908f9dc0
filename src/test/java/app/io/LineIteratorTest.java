package app.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class LineIteratorTest {
    @Test
    public void linesAreReadOneAtATimeUntilTheEnd() {
        Iterator<?> lines = new MultiIterable(0, new BufferedReader(new StringReader("first\n\nthird\n"))).iterator();
        List<Object> read = new ArrayList<>();
        while (lines.hasNext()) {
            read.add(lines.next());
        }
        assertEquals(List.of("first", "", "third"), read);
        assertFalse(lines.hasNext());
        try {
            lines.next();
            throw new AssertionError("read past the end");
        } catch (NoSuchElementException expected) {
            // the reader is done
        }
    }
}
