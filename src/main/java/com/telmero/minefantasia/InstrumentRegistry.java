/*
 * Keeps a static registry that maps sub-instrument names to octave and fade settings and to their
 * main instrument. Each register method always stores the OctaveRange. It links the sub name to a
 * main name only when that main is on its own fixed list, and logs an error otherwise. Lookups
 * read the two shared HashMaps, so registration has to happen before the first query. The octave
 * and fade getters check the stored value in three steps, and each failure is thrown as
 * MFInvalidInformationException that wraps a more specific cause.
 */
package com.telmero.minefantasia;

import com.telmero.minefantasia.util.exception.MFIllegalInformationException;
import com.telmero.minefantasia.util.exception.MFInvalidInformationException;
import com.telmero.minefantasia.util.exception.MFNullInformationException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 楽器情報を登録・管理するクラス。
 */
public class InstrumentRegistry {
    /**
     * Maps a sub name to its range and fade settings. It can also hold sub names whose main
     * instrument was rejected, so it may have more keys than mainInstrumentBySub.
     */
    private static final HashMap<String, OctaveRange> octaveInfoByInstrument = new HashMap<>();
    /**
     * Maps a sub name to its main name. Values are limited to the ten literal names accepted by
     * the two register methods.
     */
    private static final HashMap<String, String> mainInstrumentBySub = new HashMap<>();

    /**
     * サステイン楽器を登録する。
     *
     * @param mainInstrument メイン楽器名
     * @param subInstrument サブ楽器名
     * @param minOctave 最小オクターブ
     * @param maxOctave 最大オクターブ
     * @param fadeDuration フェード継続時間
     */
    public static void registerSustainable(String mainInstrument, String subInstrument, int minOctave, int maxOctave, int fadeDuration) {
        OctaveRange octaveInfo = new OctaveRange(minOctave, maxOctave, fadeDuration);
        // This put replaces any earlier range stored under the same sub name.
        octaveInfoByInstrument.put(subInstrument, octaveInfo);
        // Accepts only the three sustainable mains. Example: registerSustainable("custom_piano",
        // "x", 3, 6, 5) stores x's range but links no main, so isSubInstrument("x") is false while
        // getMinOctave("x") returns 3.
        switch (mainInstrument) {
            case "custom_synth":
                mainInstrumentBySub.put(subInstrument, "custom_synth");
                break;
            case "custom_violin":
                mainInstrumentBySub.put(subInstrument, "custom_violin");
                break;
            case "custom_flute":
                mainInstrumentBySub.put(subInstrument, "custom_flute");
                break;
            default:
                MineFantasia.LOGGER.error("Unknown sustainable main instrument: {}", mainInstrument);
                break;
        }
    }

    /**
     * 楽器を登録する。
     *
     * @param mainInstrument メイン楽器名
     * @param subInstrument サブ楽器名
     * @param minOctave 最小オクターブ
     * @param maxOctave 最大オクターブ
     */
    public static void registerInstrument(String mainInstrument, String subInstrument, int minOctave, int maxOctave) {
        // Non-sustained instruments are stored with a fade of 0, which getFadeDuration accepts.
        OctaveRange octaveInfo = new OctaveRange(minOctave, maxOctave, 0);
        octaveInfoByInstrument.put(subInstrument, octaveInfo);
        // The seven mains accepted here do not overlap with the three sustainable ones, so a main
        // name registered through the wrong method is only logged.
        switch (mainInstrument) {
            case "custom_piano":
                mainInstrumentBySub.put(subInstrument, "custom_piano");
                break;
            case "custom_harp":
                mainInstrumentBySub.put(subInstrument, "custom_harp");
                break;
            case "custom_kalimba":
                mainInstrumentBySub.put(subInstrument, "custom_kalimba");
                break;
            case "custom_guitar":
                mainInstrumentBySub.put(subInstrument, "custom_guitar");
                break;
            case "custom_bass":
                mainInstrumentBySub.put(subInstrument, "custom_bass");
                break;
            case "custom_drum_kit":
                mainInstrumentBySub.put(subInstrument, "custom_drum_kit");
                break;
            case "custom_banjo":
                mainInstrumentBySub.put(subInstrument, "custom_banjo");
                break;
            default:
                MineFantasia.LOGGER.error("Unknown main instrument: {}", mainInstrument);
                break;
        }
    }

    /**
     * 指定されたメイン楽器に属するサブ楽器の集合を取得します。
     *
     * @param mainInstrument メイン楽器名
     * @return サブ楽器の集合
     */
    public static HashSet<String> getSubInstruments(String mainInstrument) {
        // Reverse lookup by a linear scan over every mapping. mainInstrument must not be null,
        // because equals is called on it.
        HashSet<String> subInstruments = mainInstrumentBySub.entrySet().stream()
                .filter(entry -> mainInstrument.equals(entry.getValue()))
                .map(Map.Entry::getKey)
                .collect(Collectors.toCollection(HashSet::new));

        // When no sub is found, MFNullInformationException is thrown directly rather than wrapped,
        // unlike the octave getters.
        if(subInstruments.isEmpty()){
            throw new MFNullInformationException("No sub instrument record found for main instrument: " + mainInstrument);
        }

        return subInstruments;
    }

    /**
     * 登録されたすべての楽器の集合を取得する。
     *
     * @return 登録されたすべての楽器の集合
     */
    public static HashSet<String> getRegisteredInstruments() {
        // Returns a copy, so changes made by the caller do not affect the registry. The set
        // includes subs whose main instrument was rejected.
        return new HashSet<>(octaveInfoByInstrument.keySet());
    }

    /**
     * 指定された楽器がサブ楽器かどうかを判定する。
     *
     * @param subInstrument サブ楽器名
     * @return サブ楽器の場合はtrue
     */
    public static boolean isSubInstrument(String subInstrument) {
        return mainInstrumentBySub.containsKey(subInstrument);
    }

    /**
     * サブ楽器名からメイン楽器名を取得する。
     *
     * @param subInstrument サブ楽器名
     * @return メイン楽器名
     */
    public static String getMainInstrument(String subInstrument) {
        // Returns an empty string instead of null when the name has no linked main.
        if (isSubInstrument(subInstrument)) {
            return mainInstrumentBySub.get(subInstrument);
        }
        return "";
    }

    /**
     * 指定された楽器がメイン楽器かどうかを判定する。
     *
     * @param mainInstrument メイン楽器名
     * @return メイン楽器の場合はtrue
     */
    public static boolean isMainInstrument(String mainInstrument) {
        // A main counts only when at least one sub has been linked to it. Registering a sub under
        // that main is the only way to make this true.
        return mainInstrumentBySub.entrySet().stream()
                .anyMatch(entry -> entry.getValue().equals(mainInstrument));
    }

    /**
     * 指定された楽器の最小オクターブを取得する。
     *
     * @param instrument 楽器名
     * @return 最小オクターブ
     */
    public static int getMinOctave(String instrument) {
        // Checks run in order: registered, then not null, then greater than 0. For example, a
        // stored minimum of 0 fails the last check with an MFIllegalInformationException cause.
        if (octaveInfoByInstrument.containsKey(instrument)) {
            if (octaveInfoByInstrument.get(instrument) != null) {
                if (octaveInfoByInstrument.get(instrument).getMinOctave() > 0) {
                    return octaveInfoByInstrument.get(instrument).getMinOctave();
                } else {
                    MFIllegalInformationException cause = new MFIllegalInformationException("The parameter: minOctave is illegal.");
                    throw new MFInvalidInformationException("Unable to retrieve the required data.", cause);
                }
            } else {
                // A key can be present with a null value only if null was stored directly; this
                // branch keeps that case apart from an unregistered name.
                MFNullInformationException cause = new MFNullInformationException("The octave information for instrument: " + instrument + " is null.");
                throw new MFInvalidInformationException("Unable to retrieve the required data.", cause);
            }
        } else {
            MFNullInformationException cause = new MFNullInformationException("The sub instrument: " + instrument + " is not registered.");
            throw new MFInvalidInformationException("Unable to retrieve the required data.", cause);
        }
    }

    /**
     * 指定された楽器の最大オクターブを取得する。
     *
     * @param instrument 楽器名
     * @return 最大オクターブ
     */
    public static int getMaxOctave(String instrument) {
        if (octaveInfoByInstrument.containsKey(instrument)) {
            if (octaveInfoByInstrument.get(instrument) != null) {
                // The upper bound is exclusive, so 9 passes and 10 is rejected. Nothing checks
                // that the maximum is not below the minimum.
                if (octaveInfoByInstrument.get(instrument).getMaxOctave() < 10) {
                    return octaveInfoByInstrument.get(instrument).getMaxOctave();
                } else {
                    MFIllegalInformationException cause = new MFIllegalInformationException("The parameter: maxOctave is illegal.");
                    throw new MFInvalidInformationException("Unable to retrieve the required data.", cause);
                }
            } else {
                MFNullInformationException cause = new MFNullInformationException("The octave information for instrument: " + instrument + " is null.");
                throw new MFInvalidInformationException("Unable to retrieve the required data.", cause);
            }
        } else {
            MFNullInformationException cause = new MFNullInformationException("The sub instrument: " + instrument + " is not registered.");
            throw new MFInvalidInformationException("Unable to retrieve the required data.", cause);
        }
    }

    /**
     * 指定された楽器のフェード時間を取得する。
     *
     * @param instrument 楽器名
     * @return フェード時間
     */
    public static int getFadeDuration(String instrument) {
        if (octaveInfoByInstrument.containsKey(instrument)) {
            if (octaveInfoByInstrument.get(instrument) != null) {
                // Zero is allowed, which covers every entry made by registerInstrument; only a
                // negative fade is rejected.
                if (octaveInfoByInstrument.get(instrument).getFadeDuration() >= 0) {
                    return octaveInfoByInstrument.get(instrument).getFadeDuration();
                } else {
                    MFIllegalInformationException cause = new MFIllegalInformationException("The parameter: fadeDuration is illegal.");
                    throw new MFInvalidInformationException("Unable to retrieve the required data.", cause);
                }
            } else {
                MFNullInformationException cause = new MFNullInformationException("The octave information for instrument: " + instrument + " is null.");
                throw new MFInvalidInformationException("Unable to retrieve the required data.", cause);
            }
        } else {
            MFNullInformationException cause = new MFNullInformationException("The instrument: " + instrument + " is not registered.");
            throw new MFInvalidInformationException("Unable to retrieve the required data.", cause);
        }
    }
}
