/*
 * Builds the sound setup for custom instruments from files under mods/minefantasia/ins during
 * initialize, which runs four steps in a fixed order. First, missing instrument folders are
 * created with an example json. Second, each folder's json files are read into InstrumentRegistry,
 * and one data object per main instrument is registered in InstrumentSoundRegistry. Third,
 * custom.sounds.json is written with one entry per note. Fourth, that file is parsed back into
 * registeredSounds. Each step depends on the one before it: writing needs the registry that
 * loading fills, and reading needs the file just written. Every I/O failure is rethrown as a
 * RuntimeException.
 */
package com.telmero.minefantasia;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.client.resources.sounds.SoundEventRegistration;
import net.minecraft.client.resources.sounds.SoundEventRegistrationSerializer;
import net.minecraft.util.GsonHelper;
import net.neoforged.fml.loading.FMLPaths;

public class CustomInstrumentManager {
    /**
     * Used both to parse instrument json files and to write pretty-printed output.
     */
    private static final Gson prettyGson = new GsonBuilder()
            .setPrettyPrinting()
            .create();
    /**
     * Parses custom.sounds.json into SoundEventRegistration objects through Minecraft's own
     * serializer.
     */
    private static final Gson soundGson = new GsonBuilder()
            .registerTypeAdapter(SoundEventRegistration.class, new SoundEventRegistrationSerializer())
            .create();
    private static final Path modsDir = FMLPaths.MODSDIR.get();
    private static final Path rootDir = modsDir.resolve("minefantasia");
    private static final Path instrumentsDir = rootDir.resolve("ins");
    private static final Path synthDir = instrumentsDir.resolve("custom_synth");
    private static final Path violinDir = instrumentsDir.resolve("custom_violin");
    private static final Path fluteDir = instrumentsDir.resolve("custom_flute");
    private static final Path pianoDir = instrumentsDir.resolve("custom_piano");
    private static final Path harpDir = instrumentsDir.resolve("custom_harp");
    private static final Path kalimbaDir = instrumentsDir.resolve("custom_kalimba");
    private static final Path banjoDir = instrumentsDir.resolve("custom_banjo");
    private static final Path bassDir = instrumentsDir.resolve("custom_bass");
    private static final Path guitarDir = instrumentsDir.resolve("custom_guitar");
    private static final Path drumKitDir = instrumentsDir.resolve("custom_drum_kit");
    /**
     * This file sits directly in ins, not inside an instrument folder, so listInstrumentFolders,
     * which returns only directories, never picks it up.
     */
    private static final Path soundsJsonFile = instrumentsDir.resolve("custom.sounds.json");
    /**
     * listSamples rejects any folder name that is not in this list, and registerInstrumentData
     * registers instruments in this order.
     */
    private static final List<String> customInstrumentNames = List.of("custom_synth", "custom_violin", "custom_flute", "custom_piano", "custom_harp", "custom_kalimba", "custom_banjo", "custom_bass", "custom_guitar", "custom_drum_kit");
    /**
     * Twelve suffixes per octave, so each octave of a sub-instrument produces twelve sound
     * entries.
     */
    private static final List<String> noteNames = List.of("c", "sc", "d", "sd", "e", "f", "sf", "g", "sg", "a", "sa", "b");
    //能够渐弱的乐器
    private static final HashSet<Path> fadeDirs = new HashSet<>(Set.of(synthDir,violinDir,fluteDir));
    private static final HashSet<Path> plainDirs = new HashSet<>(Set.of(pianoDir, harpDir, kalimbaDir, banjoDir,drumKitDir,guitarDir,bassDir));
    //装有所有实例化乐器注册的map
    private static final Map<String, SoundEventRegistration> registeredSounds = new HashMap<>();
    /**
     * An anonymous subclass, so Gson can see the generic map type at runtime.
     */
    private static final TypeToken<Map<String, SoundEventRegistration>> registrationMapType=new TypeToken<>() {};

    /**
     * The order must stay as it is. Writing the sound file looks up octaves that loading
     * registered, and reading parses the file that writing produced.
     */
    public static void initialize(){
        createFolders();
        loadInstrumentInfo();
        writeSoundDefinitions();
        readSoundDefinitions();
    }

    public static Map<String, SoundEventRegistration> getRegisteredSounds() {
        return registeredSounds;
    }

    private static void createFolders(){
        try{
            //递归创建文件夹
            //minefantasia>ins>各乐器名子文件夹
            for (Path fadePath:fadeDirs){
                // Folders are created only when mods/minefantasia already exists. Without it
                // nothing is made here, and the directory listing in readFadeInstruments then
                // throws. A folder that already exists is left as it is and gets no example file.
                if (Files.exists(rootDir)&&!Files.exists(fadePath)){
                    Files.createDirectories(fadePath);
                    writeExampleFile(fadePath,true);
                }
            }
            for (Path plainPath:plainDirs){
                if (Files.exists(rootDir)&&!Files.exists(plainPath)){
                    Files.createDirectories(plainPath);
                    writeExampleFile(plainPath,false);
                }
            }
        }catch (IOException e){
            throw new RuntimeException("Can't create folder and its subfolder: mods/minefantasia/ins",e);
        }
    }

    private static void loadInstrumentInfo(){
        //读取json,将乐器信息记录在InstrumentRegistry
        readFadeInstruments();
        readPlainInstruments();
        registerInstrumentData();
    }
    // One data object per custom instrument, by main name; a type without any json gets none.
    private static void registerInstrumentData(){
        for (String mainName:customInstrumentNames){
            if (!InstrumentRegistry.isMainInstrument(mainName)) continue;
            HashSet<String> subs=InstrumentRegistry.getSubInstruments(mainName);
            InstrumentSoundRegistry.register(mainName, switch (mainName) {
                case "custom_synth" -> new CustomSynthConfig(subs);
                case "custom_violin" -> new FilePath(subs);
                case "custom_flute" -> new FluteSource(subs);
                case "custom_piano" -> new CustomPianoInstrument(subs);
                case "custom_harp" -> new CustomHarpInstrument(subs);
                case "custom_kalimba" -> new HarpInstrument2(subs);
                case "custom_banjo" -> new BanjoInstrument2(subs);
                case "custom_bass" -> new BassInstrument(subs);
                case "custom_guitar" -> new CustomGuitarInstrument(subs);
                // Only custom_drum_kit reaches this branch, because every other name in the list
                // has its own case.
                default -> new DrumKit(subs);
            });
        }
    }
    private static void readFadeInstruments() {
        for (Path instrumentsPath:fadeDirs){
            //获取乐器名称
            String customInstrumentName=instrumentsPath.getFileName().toString();
            // Only *.json files are read. A file lacking any of the four keys, or an empty one, is
            // skipped without a message, and any IOException aborts the whole load.
            try (DirectoryStream<Path> subInstrumentsStream = Files.newDirectoryStream(instrumentsPath, "*.json")) {
                for (Path subInstrumentsPath : subInstrumentsStream) {
                    // 仅处理文件（排除子目录）
                    if (Files.isRegularFile(subInstrumentsPath)) {
                        JsonObject jsonObject;
                        // This reader uses the platform's default charset, while
                        // readSoundDefinitions reads as UTF-8.
                        try (InputStreamReader reader = new InputStreamReader(Files.newInputStream(subInstrumentsPath))) {
                            jsonObject = prettyGson.fromJson(reader, JsonObject.class);
                        }
                        if (jsonObject != null&&jsonObject.has("name")&&jsonObject.has("minOctave")
                                &&jsonObject.has("maxOctave")&&jsonObject.has("fadeDuration")){
                            String name=jsonObject.get("name").getAsString();
                            // A value that is not a number makes Gson throw an unchecked
                            // exception, which the IOException catch does not stop.
                            int minOctave=jsonObject.get("minOctave").getAsInt();
                            int maxOctave=jsonObject.get("maxOctave").getAsInt();
                            int fadeDuration=jsonObject.get("fadeDuration").getAsInt();
                            // The sub-instrument is registered under its folder name, for example
                            // custom_flute, as the main instrument.
                            InstrumentRegistry.registerSustainable(customInstrumentName,name,minOctave,maxOctave,fadeDuration);
                        }
                    }
                }
            } catch (IOException e) {
                throw new RuntimeException("Error recording instrument information.", e);
            }
        }
    }

    /**
     * Works the same as readFadeInstruments, but without fadeDuration. A fadeDuration key in these
     * files is ignored.
     */
    private static void readPlainInstruments() {
        for (Path instrumentsPath:plainDirs){
            //获取乐器名称
            String customInstrumentName=instrumentsPath.getFileName().toString();
            try (DirectoryStream<Path> subInstrumentsStream = Files.newDirectoryStream(instrumentsPath, "*.json")) {
                for (Path subInstrumentsPath : subInstrumentsStream) {
                    // 仅处理文件（排除子目录）
                    if (Files.isRegularFile(subInstrumentsPath)) {
                        JsonObject jsonObject;
                        try (InputStreamReader reader = new InputStreamReader(Files.newInputStream(subInstrumentsPath))) {
                            jsonObject = prettyGson.fromJson(reader, JsonObject.class);
                        }
                        if (jsonObject != null&&jsonObject.has("name")&&jsonObject.has("minOctave")
                                &&jsonObject.has("maxOctave")){
                            String name=jsonObject.get("name").getAsString();
                            int minOctave=jsonObject.get("minOctave").getAsInt();
                            int maxOctave=jsonObject.get("maxOctave").getAsInt();
                            InstrumentRegistry.registerInstrument(customInstrumentName,name,minOctave,maxOctave);
                        }
                    }
                }
            } catch (IOException e) {
                throw new RuntimeException("Error recording instrument information.", e);
            }
        }
    }

    /**
     * For folder custom_piano, sub-instrument example_piano and octaves 1 to 9, this writes 9 × 12
     * = 108 entries. The first has key "custom_piano/example_piano/1c", sound
     * "minefantasia:custom_piano/example_piano/1c" and subtitle
     * "key.minefantasia.custom_piano/example_piano/1c". If minOctave is greater than maxOctave,
     * the instrument adds no entries.
     */
    private static void writeSoundDefinitions() {
        JsonObject rootObj=new JsonObject();
        List<String> customInstrumentFolders=listInstrumentFolders();
        for (String customInstrumentFolder:customInstrumentFolders){
            List<String> subInstrumentNames=listSamples(customInstrumentFolder);
            for (String subInstrumentName:Objects.requireNonNull(subInstrumentNames)){
                // A json skipped for a missing key registered nothing, so its file is skipped too.
                if (!InstrumentRegistry.isSubInstrument(subInstrumentName)) continue;
                int minOctave=InstrumentRegistry.getMinOctave(subInstrumentName);
                int maxOctave=InstrumentRegistry.getMaxOctave(subInstrumentName);
                for (int i=minOctave;i<=maxOctave;i++){
                    for (String noteName:noteNames){
                        String soundsPath=customInstrumentFolder + "/" + subInstrumentName + "/" + i + noteName;
                        String noteResource="minefantasia:"+soundsPath;
                        String subtitle="key.minefantasia."+soundsPath;
                        JsonObject soundObj=new JsonObject();
                        JsonArray sounds=new JsonArray();
                        sounds.add(noteResource);
                        soundObj.add("sounds",sounds);
                        soundObj.addProperty("subtitle",subtitle);
                        // JsonObject.add replaces any earlier entry that has the same key.
                        rootObj.add(soundsPath,soundObj);
                    }
                }
            }
        }
        // The whole file is rewritten on every initialize, so any manual edits to it are lost.
        try (Writer writer = new FileWriter(soundsJsonFile.toFile())) {
            prettyGson.toJson(rootObj, writer);
        } catch (IOException e) {
            throw new RuntimeException("Can't create sound definition json file for custom synth ins: ", e);
        }
    }

    /**
     * Any exception, including a json parse error, is wrapped. putAll replaces entries whose keys
     * are already in the map and keeps the others.
     */
    private static void readSoundDefinitions() {
        try (BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(Files.newInputStream(soundsJsonFile), StandardCharsets.UTF_8))) {
            //将乐器soundevent实例化并注册
            registeredSounds.putAll(GsonHelper.fromJson(soundGson, bufferedreader, registrationMapType));
        } catch (Exception e) {
            throw new RuntimeException("Can't register custom ins: ", e);
        }
    }
    //写引导文件
    private static void writeExampleFile(Path insPath,boolean fade){
        if (Files.exists(insPath)){
            // 获取目标文件夹名称
            String insFolderName = insPath.getFileName().toString();
            // 查找第一个下划线的位置
            int underscoreIndex = insFolderName.indexOf("_");
            // 截取下划线之后的部分
            String instrName = insFolderName.substring(underscoreIndex + 1);
            Path exampleFilePath = insPath.resolve("example_" + instrName + ".json");
            if (!Files.exists(exampleFilePath)){
                JsonObject exampleData = new JsonObject();
                exampleData.addProperty("name", "example_" + instrName);
                exampleData.addProperty("minOctave", 1);
                exampleData.addProperty("maxOctave", 9);
                if (fade){
                    exampleData.addProperty("fadeDuration", 1);
                }
                try (Writer writer = new FileWriter(exampleFilePath.toFile())) {
                    prettyGson.toJson(exampleData, writer);
                } catch (IOException e) {
                    throw new RuntimeException("Can't create example json file for custom synth ins: ", e);
                }
            }
        }
    }
    //寻找同级文件夹
    private static List<String> listInstrumentFolders() {
        List<String> folderNames = new ArrayList<>();
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(
                Paths.get(instrumentsDir.toUri()),
                Files::isDirectory
        )) {
            for (Path folder : stream) {
                folderNames.add(folder.getFileName().toString()); // 直接获取文件夹名
            }
        } catch (IOException e) {
            throw new RuntimeException("Error reading instruments folder: ", e);
        }
        return folderNames;
    }
    //寻找下级乐器
    private static List<String> listSamples(String customInstrumentName) {
        boolean isValid = false;
        for (String validName : customInstrumentNames) {
            if (Objects.equals(customInstrumentName, validName)) {
                isValid = true;
                break;
            }
        }
        if (!isValid) {
            MineFantasia.LOGGER.error("No custom instrument named: {}", customInstrumentName);
            return Collections.emptyList(); // 返回空列表
        }
        // The fade and plain sets are merged so that the single folder whose file name matches can
        // be found in either one.
        List<String> subInstrumentNames = new ArrayList<>();
        Set<Path> insDirs = new HashSet<>(fadeDirs);
        insDirs.addAll(plainDirs);
        for (Path insDir : insDirs) {
            if (Objects.equals(customInstrumentName, insDir.getFileName().toString())) {
                try (DirectoryStream<Path> stream = Files.newDirectoryStream(
                        Paths.get(insDir.toUri()),
                        entry -> Files.isRegularFile(entry) // 过滤条件
                )) {
                    // Every regular file with a dot in its name counts, not only *.json, and the
                    // text from the last dot on is dropped.
                    for (Path file : stream) {
                        String actualInsName=file.getFileName().toString();
                        if (actualInsName.equals("custom.sounds.json")||actualInsName.lastIndexOf('.')<0){
                            continue;
                        }
                        // For example, "example_piano.json" becomes "example_piano" and
                        // "notes.v2.txt" becomes "notes.v2". A file whose name has no dot was
                        // skipped above.
                        actualInsName=actualInsName.substring(0,actualInsName.lastIndexOf('.'));
                        subInstrumentNames.add(actualInsName);
                    }
                } catch (IOException e) {
                    throw new RuntimeException("Error reading sub instruments folder: ", e);
                }
            }
        }
        return subInstrumentNames;
    }



}
