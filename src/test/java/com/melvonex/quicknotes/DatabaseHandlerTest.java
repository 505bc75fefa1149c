/*
 * Robolectric tests of DatabaseHandler on a real SQLite database. They cover duplicate checks,
 * updates by id and by text, renames and deletes of notes and strike marks, and the id order of
 * the list.
 */
package com.melvonex.quicknotes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The storage rules the list jobs rest on: notes and strike marks are kept apart, matched by their
 * whole text, and the id order is the list order.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    /**
     * Joins the names in id order with ';' after each, so "b;a;" means b has the lower id.
     */
    private String names() {
        StringBuilder names = new StringBuilder();
        for (Contact contact : db.getalllist()) {
            names.append(contact.getName()).append(';');
        }
        return names.toString();
    }

    @Test
    public void duplicateChecksMatchWholeTextsInTheirOwnTable() {
        db.addlist("Tom's milk");
        db.addlist2("Eggs");

        assertEquals(1, db.getlistduplicatecheck("Tom's milk"));
        // Matching is by whole text through a bound argument, so the apostrophe is harmless and a
        // prefix finds nothing.
        assertEquals(0, db.getlistduplicatecheck("Tom's"));
        assertEquals(0, db.getlistduplicatecheck("Eggs"));
        assertEquals(0, db.getlistduplicatecheck2("Tom's milk"));
        assertEquals(1, db.getlistduplicatecheck2("Eggs"));
    }

    @Test
    public void updatesKeepIdsAndStrikeMarksFollowOnlyTheirOwnCalls() {
        db.addlist("a");
        db.addlist("b");
        db.addlist2("a");
        List<Contact> before = db.getalllist();

        // Swapping texts by id is how a reorder is stored; the ids stay put, as the next check
        // confirms.
        db.updatelist(new Contact(before.get(0).getID(), "b"));
        db.updatelist(new Contact(before.get(1).getID(), "a"));
        assertEquals("b;a;", names());
        assertEquals(before.get(0).getID(), db.getalllist().get(0).getID());

        db.updatetext("a", "c");
        assertEquals("b;c;", names());
        // Renaming a note leaves its strike mark under the old text until updatetext2 is called.
        assertEquals(1, db.getlistduplicatecheck2("a"));
        db.updatetext2("a", "c");
        assertEquals(0, db.getlistduplicatecheck2("a"));
        assertEquals(1, db.getlistduplicatecheck2("c"));

        db.deletelist("c");
        // Deleting a note leaves its strike mark; only deletelist2 removes the mark.
        assertEquals(1, db.getlistduplicatecheck2("c"));
        db.deletelist2("c");
        assertEquals(0, db.getlistduplicatecheck2("c"));
        db.addlist("d");
        // "d" gets a higher id than "b", so it is listed after it.
        assertEquals("b;d;", names());
        assertEquals(2, db.getlistCount());
    }
}
