package com.telmero.minefantasia;

import com.telmero.minefantasia.util.exception.MFInvalidInformationException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.lwjgl.glfw.GLFW;

/**
 * Holds one layout shared by all callers. Each key code maps to an octave digit followed by a note
 * name, such as "6c". Every method reads only the first character as the octave, so octaves must
 * stay single digits.
 */
public class NoteOctaveShifter {

    /**
     * Set when a transpose is refused at a limit. Each flag is cleared only by a successful
     * transpose the other way or by reset.
     */
    private static boolean upperLimitReached = false;
    private static boolean lowerLimitReached = false;
    private static final Map<Integer, String> notes = new HashMap<>();
    private static final Map<String, Integer> noteIndexByName = new HashMap<>();
    private static final Map<Integer, String> noteNameByIndex = new HashMap<>();
    /**
     * Copy of the default layout that reset restores.
     */
    private static final Map<Integer, String> originalNotes = new HashMap<>();
    /**
     * Rows from top to bottom, in the order centerOctave gives them octaves from highest to
     * lowest.
     */
    private static final List<List<Integer>> keyRows = Arrays.asList(
        Arrays.asList(GLFW.GLFW_KEY_Q, GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_E, GLFW.GLFW_KEY_R, GLFW.GLFW_KEY_T, GLFW.GLFW_KEY_Y, GLFW.GLFW_KEY_U),
        Arrays.asList(GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_S, GLFW.GLFW_KEY_D, GLFW.GLFW_KEY_F, GLFW.GLFW_KEY_G, GLFW.GLFW_KEY_H, GLFW.GLFW_KEY_J),
        Arrays.asList(GLFW.GLFW_KEY_Z, GLFW.GLFW_KEY_X, GLFW.GLFW_KEY_C, GLFW.GLFW_KEY_V, GLFW.GLFW_KEY_B, GLFW.GLFW_KEY_N, GLFW.GLFW_KEY_M)
    );

    static {
        // Default key layout
        notes.put(GLFW.GLFW_KEY_Q, "6c");
        notes.put(GLFW.GLFW_KEY_W, "6d");
        notes.put(GLFW.GLFW_KEY_E, "6e");
        notes.put(GLFW.GLFW_KEY_R, "6f");
        notes.put(GLFW.GLFW_KEY_T, "6g");
        notes.put(GLFW.GLFW_KEY_Y, "6a");
        notes.put(GLFW.GLFW_KEY_U, "6b");
        notes.put(GLFW.GLFW_KEY_A, "5c");
        notes.put(GLFW.GLFW_KEY_S, "5d");
        notes.put(GLFW.GLFW_KEY_D, "5e");
        notes.put(GLFW.GLFW_KEY_F, "5f");
        notes.put(GLFW.GLFW_KEY_G, "5g");
        notes.put(GLFW.GLFW_KEY_H, "5a");
        notes.put(GLFW.GLFW_KEY_J, "5b");
        notes.put(GLFW.GLFW_KEY_Z, "4c");
        notes.put(GLFW.GLFW_KEY_X, "4d");
        notes.put(GLFW.GLFW_KEY_C, "4e");
        notes.put(GLFW.GLFW_KEY_V, "4f");
        notes.put(GLFW.GLFW_KEY_B, "4g");
        notes.put(GLFW.GLFW_KEY_N, "4a");
        notes.put(GLFW.GLFW_KEY_M, "4b");
        originalNotes.putAll(notes);

        // Initialize note mappings
        noteIndexByName.put("c", 1);
        noteIndexByName.put("sc", 2);  // sharp c (s stands for sharp)
        noteIndexByName.put("d", 3);
        noteIndexByName.put("sd", 4);
        noteIndexByName.put("e", 5);
        noteIndexByName.put("f", 6);
        noteIndexByName.put("sf", 7);
        noteIndexByName.put("g", 8);
        noteIndexByName.put("sg", 9);
        noteIndexByName.put("a", 10);
        noteIndexByName.put("sa", 11);
        noteIndexByName.put("b", 12);

        // Inverse of noteIndexByName; the two must list the same twelve names and indices.
        noteNameByIndex.put(1, "c");
        noteNameByIndex.put(2, "sc");
        noteNameByIndex.put(3, "d");
        noteNameByIndex.put(4, "sd");
        noteNameByIndex.put(5, "e");
        noteNameByIndex.put(6, "f");
        noteNameByIndex.put(7, "sf");
        noteNameByIndex.put(8, "g");
        noteNameByIndex.put(9, "sg");
        noteNameByIndex.put(10, "a");
        noteNameByIndex.put(11, "sa");
        noteNameByIndex.put(12, "b");
    }

    public static String getNote(int keyCode) {
        return notes.get(keyCode);
    }

    /**
     * Returns false only when the key maps to the empty string.
     */
    public static boolean hasNote(int keyCode) {
        return !Objects.equals(notes.get(keyCode), "");
    }

    /**
     * Only keys already in the layout change; an unknown key code is ignored, and so is a name
     * that is not an octave digit and a note name, such as "5sc", which the octave readers need.
     */
    public static void setNote(int keyCode, String noteName) {
        if (noteName.length() < 2 || !Character.isDigit(noteName.charAt(0)) || !noteIndexByName.containsKey(noteName.substring(1))) return;
        notes.replace(keyCode, noteName);
    }

    public static void shiftOctaveUp(String instrumentName) {

        int maxOctave = InstrumentSoundRegistry.get(normalizeInstrument(instrumentName)).getMaxOctave();
        // The octave is read from Q, the top-left key.
        int currentBaseOctave = Integer.parseInt(notes.get(GLFW.GLFW_KEY_Q).substring(0, 1));

        // Stops once U holds a two-digit octave, because the one-character parse would misread it.
        if(Character.isDigit(notes.get(GLFW.GLFW_KEY_U).charAt(0)) && Character.isDigit(notes.get(GLFW.GLFW_KEY_U).charAt(1))) return;
        if(currentBaseOctave >= maxOctave) return;

        // The new layout is computed in full and then swapped in with clear and putAll.
        Map<Integer, String> newNotes = new HashMap<>();

        for (Map.Entry<Integer, String> entry : notes.entrySet()) {
            String noteValue = entry.getValue();
            // All notes start with a single digit octave number followed by the note name
            if (noteValue != null && noteValue.length() >= 2) {
                try {
                    // Extract the octave number (first character)
                    int octave = Integer.parseInt(noteValue.substring(0, 1));
                    // Increment the octave
                    octave++;
                    // Reconstruct the note name with the new octave
                    String newValue = octave + noteValue.substring(1);
                    newNotes.put(entry.getKey(), newValue);
                } catch (NumberFormatException e) {
                    // Fallback to original value if parsing fails
                    newNotes.put(entry.getKey(), noteValue);
                }
            } else {
                newNotes.put(entry.getKey(), noteValue);
            }
        }
        notes.clear();
        notes.putAll(newNotes);
    }

    public static void shiftOctaveDown(String instrumentName) {
        int minOctave = InstrumentSoundRegistry.get(normalizeInstrument(instrumentName)).getMinOctave();
        // The octave is read from M, the bottom-right key.
        int currentBaseOctave = Integer.parseInt(notes.get(GLFW.GLFW_KEY_M).substring(0, 1));

        // Stopping at 0 keeps octaves non-negative. "-1c" would fail the one-character parse in
        // every later call.
        if(currentBaseOctave <= minOctave || currentBaseOctave == 0) return;

        Map<Integer, String> newNotes = new HashMap<>();

        for (Map.Entry<Integer, String> entry : notes.entrySet()) {
            String noteValue = entry.getValue();

            // All notes start with a single digit octave number followed by the note name
            if (noteValue != null && noteValue.length() >= 2) {
                try {
                    // Extract the octave number (first character)
                    int octave = Integer.parseInt(noteValue.substring(0, 1));
                    // Decrease the octave
                    octave--;
                    // Reconstruct the note name with the new octave
                    String newValue = octave + noteValue.substring(1);
                    newNotes.put(entry.getKey(), newValue);
                } catch (NumberFormatException e) {
                    // Fallback to original value if parsing fails
                    newNotes.put(entry.getKey(), noteValue);
                }
            } else {
                newNotes.put(entry.getKey(), noteValue);
            }
        }
        notes.clear();
        notes.putAll(newNotes);
    }

    public static int getBaseOctave() {
        // Reads A, the first key of the middle row, which gives 5 for the default layout.
        return Integer.parseInt(notes.get(GLFW.GLFW_KEY_A).substring(0, 1));
    }

    /**
     * Moves every note up by semitoneShift, carrying past b into the next octave. For example,
     * "6a" with shift 3 gives index 13, which wraps to "7c". Only one wrap is applied.
     */
    public static void transposeUp(String instrumentName, int semitoneShift) {

        int maxOctave = InstrumentSoundRegistry.get(normalizeInstrument(instrumentName)).getMaxOctave();
        int octave = Integer.parseInt(notes.get(GLFW.GLFW_KEY_Q).substring(0, 1));

        if(Character.isDigit(notes.get(GLFW.GLFW_KEY_U).charAt(0)) && Character.isDigit(notes.get(GLFW.GLFW_KEY_U).charAt(1))) {
            upperLimitReached = true;
            return;
        }

        // U's note decides whether the top row carries into the next octave.
        String highestNote = notes.get(GLFW.GLFW_KEY_U).substring(1);


        if (noteIndexByName.containsKey(highestNote)) {
            int currentNoteIndex = noteIndexByName.get(highestNote);
            int newNoteIndex = currentNoteIndex + semitoneShift;

            if (newNoteIndex > 12) {
                octave++;
            }
        }

        // After a carry, Q's octave may be one above maxOctave. With max 6, "6b" on U and shift 1
        // give 7, and the transpose still proceeds.
        if(octave > maxOctave+1) {
            upperLimitReached = true;
            return;
        }

        // Moving up leaves room to move down again.
        lowerLimitReached = false;

        Map<Integer, String> newNotes = new HashMap<>();

        // Values that are null or shorter than two characters, such as an empty note, are kept
        // as they are.
        for (Map.Entry<Integer, String> entry : notes.entrySet()) {
            String noteValue = entry.getValue();

            // All notes start with a single digit octave number followed by the note name
            if (noteValue != null && noteValue.length() >= 2) {
                // An unknown note name makes the lookup unboxing throw, and the catch keeps the
                // old value.
                try {
                    // Extract the octave number (first character)
                    int entryOctave = Integer.parseInt(noteValue.substring(0, 1));
                    // Extract the note name (remaining characters)
                    String noteName = noteValue.substring(1);

                    // Get the current note index
                    int currentNoteIndex = noteIndexByName.get(noteName);

                    // Calculate the new note index
                    int newNoteIndex = currentNoteIndex + semitoneShift;

                    if (newNoteIndex > 12) {
                        // Wrap around to next octave
                        entryOctave++; // Increase the octave

                        // Adjust the note index
                        newNoteIndex -= 12;
                    }

                    // Reconstruct the note value
                    String newValue = entryOctave + noteNameByIndex.get(newNoteIndex);
                    newNotes.put(entry.getKey(), newValue);
                } catch (Exception e) {
                    // Fallback to original value if parsing fails
                    newNotes.put(entry.getKey(), noteValue);
                }
            } else {
                newNotes.put(entry.getKey(), noteValue);
            }
        }

        notes.clear();
        notes.putAll(newNotes);
    }

    /**
     * The shift is added, so a downward move takes a negative value. For example, "4c" with -1
     * gives index 0, which wraps to "3b".
     */
    public static void transposeDown(String instrumentName, int semitoneShift) {
        int minOctave = InstrumentSoundRegistry.get(normalizeInstrument(instrumentName)).getMinOctave();

        // Get the current octave of the bottom row
        int octave = Integer.parseInt(notes.get(GLFW.GLFW_KEY_M).substring(0, 1));

        // Check if we're already at the minimum
        if (octave == 0) {
            // Cannot transpose down further if the current bottom row is already 0
            lowerLimitReached = true;
            return;
        }

        // Z's note decides whether the bottom row borrows from the octave below.
        String lowestNote = notes.get(GLFW.GLFW_KEY_Z).substring(1);

        if (noteIndexByName.containsKey(lowestNote)) {
            int currentNoteIndex = noteIndexByName.get(lowestNote);
            int newNoteIndex = currentNoteIndex + semitoneShift;

            if (newNoteIndex < 1) {
                // Wrap around to the previous octave
                octave--; // Decrease the octave
            }
        }

        // Allows one octave below minOctave, mirroring the upper bound.
        if (octave < minOctave-1) {
            // Cannot transpose down further if the new octave goes below the minimum
            lowerLimitReached = true;
            return;
        }

        // Moving down leaves room to move up again.
        upperLimitReached = false;

        Map<Integer, String> newNotes = new HashMap<>();

        for (Map.Entry<Integer, String> entry : notes.entrySet()) {
            String noteValue = entry.getValue();

            // Check if the note value has a valid length
            if (noteValue != null && noteValue.length() >= 2) {
                try {
                    // Extract the octave number (first character)
                    int entryOctave = Integer.parseInt(noteValue.substring(0, 1));
                    // Extract the note name (remaining characters)
                    String noteName = noteValue.substring(1);

                    // Get the current note index
                    int currentNoteIndex = noteIndexByName.get(noteName);

                    // Calculate the new note index
                    int newNoteIndex = currentNoteIndex + semitoneShift;

                    if (newNoteIndex < 1) {
                        // Wrap around to the previous octave
                        entryOctave--; // Decrease the octave

                        // Adjust the note index
                        newNoteIndex += 12; // Wrap around to the highest note
                    }

                    // Reconstruct the note value
                    String newValue = entryOctave + noteNameByIndex.get(newNoteIndex);
                    newNotes.put(entry.getKey(), newValue);
                } catch (Exception e) {
                    // Fallback to original value if parsing fails
                    newNotes.put(entry.getKey(), noteValue);
                }
            } else {
                newNotes.put(entry.getKey(), noteValue);
            }
        }

        // Replace the current layout with the transposed one
        notes.clear();
        notes.putAll(newNotes);
    }

    /**
     * Rewrites only the octaves and keeps each key's note name; both limit flags stay as they are.
     * Bass, spanning 1 to 3, gives a middle of 2, so the rows become 3, 2 and 1.
     */
    public static void centerOctave(String instrumentName) {
        InstrumentSoundSet instrument = InstrumentSoundRegistry.get(normalizeInstrument(instrumentName));
        int minOctave = instrument.getMinOctave();
        int maxOctave = instrument.getMaxOctave();
        // Works out to (max - min) / 2 + min, rounded down.
        int middleOctave = ((maxOctave - minOctave + 1) - 1) / 2 + minOctave;

        int rowIndex = 0;

        // Process each row from one octave above the middle down to one below it
        for (int octave = middleOctave + 1; octave >= middleOctave - 1; octave--) {
            // Get keys for this row
            List<Integer> keyCodes = keyRows.get(rowIndex);

            // Assign notes to each key in this row
            for (int keyCode : keyCodes) {
                // A key without a note keeps its empty value.
                if (!hasNote(keyCode)) continue;
                // Extract just the note letter (discard existing octave)
                String noteOnly = notes.get(keyCode).substring(1); // Gets letter only with accidental
                String noteName = octave + noteOnly;
                notes.put(keyCode, noteName);
            }

            rowIndex++;
        }
    }

    public static boolean canTransposeUp() {
        return !upperLimitReached;
    }

    public static boolean canTransposeDown() {
        return !lowerLimitReached;
    }

    /**
     * Restores the default layout and clears both limit flags.
     */
    public static void reset() {
        notes.clear();
        notes.putAll(originalNotes);
        lowerLimitReached = false;
        upperLimitReached = false;
    }

    /**
     * Names without "custom" pass through unchanged. Otherwise the first listed id contained in
     * the name, ignoring case, is returned, and a name matching none throws. A null name throws
     * from toLowerCase.
     */
    private static String normalizeInstrument(String instrumentName) {
        if (!instrumentName.toLowerCase().contains("custom")) {
            return instrumentName;
        }
        if (instrumentName.toLowerCase().contains("custom_synth")) {
            return "custom_synth";
        } else if (instrumentName.toLowerCase().contains("custom_violin")) {
            return "custom_violin";
        } else if (instrumentName.toLowerCase().contains("custom_flute")) {
            return "custom_flute";
        } else if (instrumentName.toLowerCase().contains("custom_piano")) {
            return "custom_piano";
        } else if (instrumentName.toLowerCase().contains("custom_harp")) {
            return "custom_harp";
        } else if (instrumentName.toLowerCase().contains("custom_bass")) {
            return "custom_bass";
        } else if (instrumentName.toLowerCase().contains("custom_banjo")) {
            return "custom_banjo";
        } else if (instrumentName.toLowerCase().contains("custom_guitar")) {
            return "custom_guitar";
        } else if (instrumentName.toLowerCase().contains("custom_kalimba")) {
            return "custom_kalimba";
        } else if (instrumentName.toLowerCase().contains("custom_drum_kit")) {
            return "custom_drum_kit";
        }
        throw new MFInvalidInformationException("Map Central: Invalid instrument!");
    }
}
