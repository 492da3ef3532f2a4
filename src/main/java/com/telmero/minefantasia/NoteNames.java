/*
 * Two lookup tables between note ids 0 through 127 and short note names, filled once by the static
 * initializer when the class first loads. The forward map is written out entry by entry, and the
 * reverse map is then derived from it, so after loading both hold the same 128 pairs. getNoteName
 * reads the forward map, and callers that need an id from a name read noteIds directly.
 */
package com.telmero.minefantasia;

import java.util.HashMap;
import java.util.Map;

public class NoteNames {
    /**
     * Maps id to name. It is public and mutable, so any write here is seen by every caller and is
     * not mirrored into noteIds.
     */
    public static final Map<Integer, String> noteNames = new HashMap<>();
    /**
     * Maps name to id, e.g. "4a" to 57. It stays empty until the loop at the end of the static
     * block runs.
     */
    public static final Map<String, Integer> noteIds = new HashMap<>();

    static {
        // Note id -> name: octave number, then the note letter; an 's' marks a sharp (0c -> C, 0sc -> C#). 127 is the last note.
        noteNames.put(0, "0c");
        noteNames.put(1, "0sc");
        noteNames.put(2, "0d");
        noteNames.put(3, "0sd");
        noteNames.put(4, "0e");
        noteNames.put(5, "0f");
        noteNames.put(6, "0sf");
        noteNames.put(7, "0g");
        noteNames.put(8, "0sg");
        noteNames.put(9, "0a");
        noteNames.put(10, "0sa");
        noteNames.put(11, "0b");
        // Each octave spans twelve ids, so the octave is id / 12 and the note is id % 12. For
        // example, 12 gives 1 and 0, which is 1c, and 61 gives 5 and 1, which is 5sc.
        noteNames.put(12, "1c");
        noteNames.put(13, "1sc");
        noteNames.put(14, "1d");
        noteNames.put(15, "1sd");
        noteNames.put(16, "1e");
        noteNames.put(17, "1f");
        noteNames.put(18, "1sf");
        noteNames.put(19, "1g");
        noteNames.put(20, "1sg");
        noteNames.put(21, "1a");
        noteNames.put(22, "1sa");
        noteNames.put(23, "1b");
        noteNames.put(24, "2c");
        noteNames.put(25, "2sc");
        noteNames.put(26, "2d");
        noteNames.put(27, "2sd");
        noteNames.put(28, "2e");
        noteNames.put(29, "2f");
        noteNames.put(30, "2sf");
        noteNames.put(31, "2g");
        noteNames.put(32, "2sg");
        noteNames.put(33, "2a");
        noteNames.put(34, "2sa");
        noteNames.put(35, "2b");
        noteNames.put(36, "3c");
        noteNames.put(37, "3sc");
        noteNames.put(38, "3d");
        noteNames.put(39, "3sd");
        noteNames.put(40, "3e");
        noteNames.put(41, "3f");
        noteNames.put(42, "3sf");
        noteNames.put(43, "3g");
        noteNames.put(44, "3sg");
        noteNames.put(45, "3a");
        noteNames.put(46, "3sa");
        noteNames.put(47, "3b");
        noteNames.put(48, "4c");
        noteNames.put(49, "4sc");
        noteNames.put(50, "4d");
        noteNames.put(51, "4sd");
        noteNames.put(52, "4e");
        noteNames.put(53, "4f");
        noteNames.put(54, "4sf");
        noteNames.put(55, "4g");
        noteNames.put(56, "4sg");
        noteNames.put(57, "4a");
        noteNames.put(58, "4sa");
        noteNames.put(59, "4b");
        // Id 60 is 5c under this numbering, since 60 / 12 is 5 with no remainder.
        noteNames.put(60, "5c");
        noteNames.put(61, "5sc");
        noteNames.put(62, "5d");
        noteNames.put(63, "5sd");
        noteNames.put(64, "5e");
        noteNames.put(65, "5f");
        noteNames.put(66, "5sf");
        noteNames.put(67, "5g");
        noteNames.put(68, "5sg");
        noteNames.put(69, "5a");
        noteNames.put(70, "5sa");
        noteNames.put(71, "5b");
        noteNames.put(72, "6c");
        noteNames.put(73, "6sc");
        noteNames.put(74, "6d");
        noteNames.put(75, "6sd");
        noteNames.put(76, "6e");
        noteNames.put(77, "6f");
        noteNames.put(78, "6sf");
        noteNames.put(79, "6g");
        noteNames.put(80, "6sg");
        noteNames.put(81, "6a");
        noteNames.put(82, "6sa");
        noteNames.put(83, "6b");
        noteNames.put(84, "7c");
        noteNames.put(85, "7sc");
        noteNames.put(86, "7d");
        noteNames.put(87, "7sd");
        noteNames.put(88, "7e");
        noteNames.put(89, "7f");
        noteNames.put(90, "7sf");
        noteNames.put(91, "7g");
        noteNames.put(92, "7sg");
        noteNames.put(93, "7a");
        noteNames.put(94, "7sa");
        noteNames.put(95, "7b");
        noteNames.put(96, "8c");
        noteNames.put(97, "8sc");
        noteNames.put(98, "8d");
        noteNames.put(99, "8sd");
        noteNames.put(100, "8e");
        noteNames.put(101, "8f");
        noteNames.put(102, "8sf");
        noteNames.put(103, "8g");
        noteNames.put(104, "8sg");
        noteNames.put(105, "8a");
        noteNames.put(106, "8sa");
        noteNames.put(107, "8b");
        noteNames.put(108, "9c");
        noteNames.put(109, "9sc");
        noteNames.put(110, "9d");
        noteNames.put(111, "9sd");
        noteNames.put(112, "9e");
        noteNames.put(113, "9f");
        noteNames.put(114, "9sf");
        noteNames.put(115, "9g");
        noteNames.put(116, "9sg");
        noteNames.put(117, "9a");
        noteNames.put(118, "9sa");
        noteNames.put(119, "9b");
        // Octave 10 is partial: it has only ids 120 to 127, c through g, which is eight notes.
        noteNames.put(120, "10c");
        noteNames.put(121, "10sc");
        noteNames.put(122, "10d");
        noteNames.put(123, "10sd");
        noteNames.put(124, "10e");
        noteNames.put(125, "10f");
        noteNames.put(126, "10sf");
        noteNames.put(127, "10g");

        // Inverts the forward map. Every name is unique, so no reverse key is overwritten and each
        // name maps back to exactly one id.
        for(var entry : noteNames.entrySet()) {
            noteIds.put(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Returns null for any id without an entry, such as a negative id or one above 127.
     */
    public static String getNoteName(int id) {
        return noteNames.get(id);
    }
}
