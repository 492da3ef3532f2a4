// Stand-in for the host (Mixin/FML): applies the @Inject methods a mixins config lists at the stand-in's matching points.
package net.neoforged.fml.loading;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The stand-in's methods call head/atReturn; each runs the injects registered for that point. */
public final class MixinHooks {
    private static final Map<String, List<Method>> injects = new HashMap<>();

    /** Reads a mixins config from the classpath and registers each listed class's @Inject methods. */
    @SuppressWarnings("unchecked")
    public static List<String> load(String config) throws Exception {
        ClassLoader loader = MixinHooks.class.getClassLoader();
        JsonObject json;
        try (var in = new InputStreamReader(loader.getResourceAsStream(config), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(in).getAsJsonObject();
        }
        List<String> applied = new ArrayList<>();
        // Only the "mixins" and "client" arrays are read, and client entries are always loaded;
        // real Mixin configs also have a "server" array, which this stub skips.
        for (String side : List.of("mixins", "client")) {
            if (!json.has(side)) continue;
            for (JsonElement name : json.getAsJsonArray(side)) {
                // @Mixin, @Inject and @At are kept in the class file only, so they are read with ASM.
                String className = json.get("package").getAsString() + "." + name.getAsString();
                ClassNode node = new ClassNode();
                try (var in = loader.getResourceAsStream(className.replace('.', '/') + ".class")) {
                    new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                }
                Class<?> mixin = Class.forName(className, true, loader);
                for (Type target : (List<Type>) value(node.invisibleAnnotations, node.visibleAnnotations, Mixin.class, "value")) {
                    for (MethodNode method : node.methods) {
                        List<String> targets = (List<String>) value(method.invisibleAnnotations, method.visibleAnnotations, Inject.class, "method");
                        if (targets == null) continue;
                        Method m = Stream.of(mixin.getDeclaredMethods())
                                .filter(d -> d.getName().equals(method.name) && Type.getMethodDescriptor(d).equals(method.desc))
                                .findFirst().orElseThrow();
                        m.setAccessible(true);
                        for (String targetMethod : targets) {
                            for (AnnotationNode at : (List<AnnotationNode>) value(method.invisibleAnnotations, method.visibleAnnotations, Inject.class, "at")) {
                                // Only the @At value is used, so target, ordinal and shift are
                                // ignored, and the inject's method string must equal the name
                                // later passed to head or atReturn, without the descriptor
                                // matching real Mixin does.
                                String point = (String) at.values.get(at.values.indexOf("value") + 1);
                                injects.computeIfAbsent(target.getClassName() + "#" + targetMethod + "@" + point, k -> new ArrayList<>()).add(m);
                                applied.add(mixin.getSimpleName() + " -> " + target.getClassName() + "." + targetMethod + " @" + point);
                            }
                        }
                    }
                }
            }
        }
        return applied;
    }

    private static Object value(List<AnnotationNode> invisible, List<AnnotationNode> visible, Class<?> type, String key) {
        List<AnnotationNode> annotations = new ArrayList<>();
        if (invisible != null) annotations.addAll(invisible);
        if (visible != null) annotations.addAll(visible);
        for (AnnotationNode a : annotations) {
            if (a.desc.equals(Type.getDescriptor(type)) && a.values != null) return a.values.get(a.values.indexOf(key) + 1);
        }
        return null;
    }

    /** At the head of a target method: a cancelled result replaces the method's own. */
    public static <R> CallbackInfoReturnable<R> head(Class<?> target, String method, Object... args) {
        // Every callback is made cancellable here, whatever the inject declares; real Mixin throws
        // when cancel is called on a non-cancellable callback.
        CallbackInfoReturnable<R> cir = new CallbackInfoReturnable<>(method, true);
        run(target.getName() + "#" + method + "@HEAD", cir, args);
        return cir;
    }

    /** At the return of a target method: returns the value, or the one an inject set. */
    public static <R> R atReturn(Class<?> target, String method, R value, Object... args) {
        CallbackInfoReturnable<R> cir = new CallbackInfoReturnable<>(method, true, value);
        run(target.getName() + "#" + method + "@RETURN", cir, args);
        return cir.getReturnValue();
    }

    private static void run(String point, CallbackInfoReturnable<?> cir, Object[] args) {
        for (Method m : injects.getOrDefault(point, List.of())) {
            Object[] all = new Object[args.length + 1];
            System.arraycopy(args, 0, all, 0, args.length);
            all[args.length] = cir;
            Host.invoke(m, all);
            if (cir.isCancelled()) return;
        }
    }
}
