// Stand-in for Fabric Loader's game launch and the integrated server: runs the mods' entrypoints, starts one
// server world, one client and one connected player, then takes that player's input one line at a time.
package net.fabricmc.loader.impl.game;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.MixinAgent;
import net.minecraft.class_1007;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3887;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_5250;
import net.minecraft.class_5617;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_897;
import net.minecraft.class_922;
import net.minecraft.class_9280;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;
import org.lwjgl.glfw.GLFW;

public final class Launcher {
    // An item id, with the one item component the jobs need, as /give writes it: dannys-aot:syringe[custom_model_data=1].
    private static final Pattern ITEM = Pattern.compile("([^\\[\\]]+)(?:\\[custom_model_data=(-?\\d+)])?");
    private static boolean modsStarted;
    public final MinecraftServer server;
    public final class_310 client;
    public final class_3222 player;
    public final class_746 clientPlayer;
    private final int[] chatSeen = new int[2], actionBarSeen = new int[2];
    private int recordSeen;
    private boolean stopped;
    private List<String> hudShown = List.of(), screenShown = List.of();

    /**
     * Args: [op level] (or -Dop=N; default 4). Reads input lines from stdin and prints what changed for the player:
     * /command, key|hold|release <key id or default key>, tick [n], give <item>[[custom_model_data=n]] [count],
     * use <x> <y> <z>, useentity <id>, hit <id>, click <button or text field text> | click <x> <y> [button],
     * scroll <amount> (the mouse wheel), type <text> (into the focused text field), erase [n] (backspace), tooltip
     * (of the held stack), look, quit.
     */
    public static void main(String[] args) throws IOException {
        Launcher game = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("op", 4));
        System.out.print(game.changes());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !game.stopped && (line = in.readLine()) != null; ) {
            try {
                System.out.print(game.run(line));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        game.stop();
    }

    /** Runs the mods' main then client entrypoints (once per JVM), then starts a new game with one player. */
    public static Launcher start(int opLevel) {
        if (!modsStarted) {
            modsStarted = true;
            FabricLoader loader = FabricLoader.getInstance();
            // Knot applies mixins in its own class loader; here only the agent does, so without it
            // no mixin would run, and checkApplied would still find no failures.
            if (ManagementFactory.getRuntimeMXBean().getInputArguments().stream().noneMatch(a -> a.startsWith("-javaagent:"))) {
                throw new IllegalStateException("Mixins cannot be applied: start the JVM with -javaagent:<stubs jar>");
            }
            loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
            // Renderers and their feature registrations are made once per JVM and kept for later
            // games; the game rebuilds them, firing the feature callback again, on each resource
            // reload.
            buildRenderers(class_310.method_1551());
        }
        Launcher game = new Launcher(opLevel);
        MixinAgent.checkApplied();
        return game;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void buildRenderers(class_310 client) {
        class_5617.class_5618 context = new class_5617.class_5618();
        client.renderers.put(class_1299.field_6097, new class_1007(context));
        EntityRendererRegistry.factories().forEach((type, factory) -> client.renderers.put(type, factory.create(context)));
        client.renderers.forEach((type, renderer) -> {
            if (renderer instanceof class_922<?, ?> living) {
                LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers((class_1299<? extends class_1309>) type, living,
                    new LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper() {
                        @Override
                        public <T extends class_1309> void register(class_3887<T, ?> feature) {
                            ((class_922) living).method_4046(feature);
                        }
                    }, context);
            }
        });
    }

    private Launcher(int opLevel) {
        server = new MinecraftServer();
        CommandRegistrationCallback.EVENT.invoker().register(server.method_3734().method_9235(), server.registryAccess, server.environment);
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        player = connectServerPlayer("Player");
        // The game gives the single-player owner level 4 only when cheats are on; here any level
        // can be set, 4 by default.
        player.permissionLevel = opLevel;
        client = class_310.method_1551();
        class_638 clientWorld = new class_638();
        clientPlayer = new class_746(clientWorld, player.method_7334());
        clientPlayer.setId(player.method_5628());
        client.field_1687 = clientWorld;
        client.field_1724 = clientPlayer;
        Connection.connect(server, player, client, clientPlayer);
        PacketSender sender = new PacketSender() { };
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), sender, server);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_634(), sender, client);
        Connection.sync();
        Connection.pump();
        client.renderFrame();
    }

    /** A player with the offline profile of the name, connected on the server: listed and added to its world. */
    public class_3222 connectServerPlayer(String name) {
        class_3222 player = new class_3222(server, server.method_30002(),
                new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
        server.method_3760().addPlayer(player);
        return player;
    }

    /** One game step: server tick, entity sync, client tick, one frame; then the payloads are delivered. */
    public void tick() {
        // Server and client run in lock step on one thread, one tick each, and payloads sent
        // during the tick arrive before it returns; the game runs the integrated server on its own
        // thread.
        server.tickServer();
        Connection.sync();
        client.tickClient();
        client.renderFrame();
        Connection.pump();
    }

    /** Runs one input line and returns what changed for the player, as the command-line launcher prints it. */
    public String run(String line) {
        String[] a = line.trim().split("\\s+");
        StringBuilder out = new StringBuilder();
        switch (a[0]) {
            case "" -> { }
            case "tick" -> { for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick(); }
            case "key", "hold", "release" -> {
                class_304 key = class_304.byId(a[1]) != null ? class_304.byId(a[1]) : class_304.byKeyName(a[1]);
                if (key == null) out.append("No key binding ").append(a[1]).append('\n');
                else if (a[0].equals("key")) { key.press(); tick(); }
                else key.setPressed(a[0].equals("hold"));
            }
            case "give" -> {
                Matcher item = ITEM.matcher(a[1]);
                if (!item.matches()) throw new IllegalArgumentException("Only custom_model_data can be given: " + a[1]);
                class_1799 stack = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(item.group(1))), a.length > 2 ? Integer.parseInt(a[2]) : 1);
                if (item.group(2) != null) stack.method_57379(class_9334.field_49637, new class_9280(Integer.parseInt(item.group(2))));
                player.method_6122(class_1268.field_5808, stack);
            }
            case "use" -> {
                class_2338 pos = class_2338.method_49637(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                class_1269 result = player.method_6047().method_7981(new class_1838(player, class_1268.field_5808,
                    new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false)));
                out.append("Use on ").append(pos.method_10263()).append(' ').append(pos.method_10264()).append(' ').append(pos.method_10260()).append(": ").append(result).append('\n');
            }
            case "useentity" -> {
                class_1297 target = entity(a[1]);
                class_1269 result = UseEntityCallback.EVENT.invoker().interact(player, player.method_37908(), class_1268.field_5808, target, new class_3966(target));
                if (result == class_1269.field_5811) result = target.method_5688(player, class_1268.field_5808);
                out.append("Use ").append(target).append(": ").append(result).append('\n');
            }
            case "hit" -> player.attack(entity(a[1]));
            case "click" -> {
                boolean done = a.length >= 3 && a[1].matches("-?\\d+") && a[2].matches("-?\\d+")
                    ? client.click(Integer.parseInt(a[1]), Integer.parseInt(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 0)
                    : client.field_1755 != null && client.field_1755.pressButton(line.trim().substring(5).trim());
                if (!done) out.append("Nothing to click there\n");
            }
            case "scroll" -> {
                if (client.field_1755 == null || !client.field_1755.method_25401(client.mouseX, client.mouseY, 0.0, Double.parseDouble(a[1]))) out.append("Nothing to scroll\n");
            }
            case "type" -> {
                String text = line.trim().substring(4).trim();
                if (client.field_1755 == null || !text.chars().allMatch(c -> client.field_1755.method_25400((char) c, 0))) out.append("Nothing to type into\n");
            }
            case "erase" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0 && client.field_1755 != null; i--) client.field_1755.method_25404(GLFW.GLFW_KEY_BACKSPACE, 0, 0);
            }
            case "tooltip" -> {
                class_1799 held = player.method_6047();
                if (held.method_7909() == null || held.count <= 0) out.append("Nothing in hand\n");
                else held.getTooltip().forEach(text -> out.append("[tooltip] ").append(text.getString()).append('\n'));
            }
            case "look" -> out.append(look());
            case "quit" -> stop();
            default -> {
                if (a[0].startsWith("/")) command(line.trim().substring(1));
                else out.append("Unknown input: ").append(line).append('\n');
            }
        }
        Connection.pump();
        client.renderFrame();
        return out.append(changes()).toString();
    }

    private void command(String command) {
        class_2168 source = player.method_5671();
        try {
            server.method_3734().method_9235().execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
        }
    }

    private class_1297 entity(String id) {
        class_1297 entity = player.method_37908().method_8469(Integer.parseInt(id));
        if (entity == null) throw new IllegalArgumentException("No entity with id " + id);
        return entity;
    }

    /** The client's entities around the player: id, type, position, health, tags, riding, renderer texture. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public String look() {
        StringBuilder out = new StringBuilder();
        for (class_1297 e : client.field_1687.entities()) {
            if (e.method_5858(clientPlayer) > 128 * 128) continue;
            out.append(String.format("#%d %s at %.2f %.2f %.2f", e.method_5628(), e.method_5864(), e.method_23317(), e.method_23318(), e.method_23321()));
            if (e instanceof class_1309 living) out.append(String.format(" health %.1f", living.method_6032()));
            if (!e.method_5752().isEmpty()) out.append(" tags ").append(e.method_5752());
            if (e.method_5854() != null) out.append(" riding #").append(e.method_5854().method_5628());
            if (e.method_5782()) out.append(" passengers ").append(e.method_5685().stream().map(p -> "#" + p.method_5628()).toList());
            class_897 renderer = client.renderers.get(e.method_5864());
            out.append(renderer == null ? " [no renderer]" : " [texture " + renderer.method_3931(e) + "]").append('\n');
        }
        return out.toString();
    }

    /** What changed for the player since the last call: chat, action bar, screen, HUD, network problems, particles. */
    public String changes() {
        StringBuilder out = new StringBuilder();
        // Lines sent to the player on the server and those the client shows itself (e.g. a local cooldown).
        List<class_1657> sides = List.of(player, clientPlayer);
        for (int side = 0; side < 2; side++) {
            class_1657 p = sides.get(side);
            for (; chatSeen[side] < p.chat.size(); chatSeen[side]++) {
                class_2561 line = p.chat.get(chatSeen[side]);
                boolean red = line instanceof class_5250 text && text.formatting.contains(class_124.field_1061);
                out.append(red ? "[chat red] " : "[chat] ").append(line.getString()).append('\n');
            }
            for (; actionBarSeen[side] < p.actionBar.size(); actionBarSeen[side]++) out.append("[action bar] ").append(p.actionBar.get(actionBarSeen[side]).getString()).append('\n');
        }
        List<String> screen = new ArrayList<>(client.screenLines);
        if (client.field_1755 != null) screen.addFirst(client.field_1755.getClass().getName());
        if (!screen.equals(screenShown)) {
            out.append(screen.isEmpty() ? "[screen] closed\n" : "[screen] " + String.join("\n  ", screen) + "\n");
            screenShown = screen;
        }
        if (!client.hudLines.equals(hudShown)) {
            out.append(client.hudLines.isEmpty() ? "[hud] empty\n" : "[hud] " + String.join("\n  ", client.hudLines) + "\n");
            hudShown = client.hudLines;
        }
        for (; recordSeen < Connection.RECORD.size(); recordSeen++) {
            if (Connection.RECORD.get(recordSeen).problem() != null) out.append("[network] ").append(Connection.RECORD.get(recordSeen)).append('\n');
        }
        // The particles made since: per id, how many and where the first one was.
        Map<String, List<String>> particles = new LinkedHashMap<>();
        client.field_1713.made.forEach(p -> particles.computeIfAbsent(p.substring(0, p.indexOf(' ')), id -> new ArrayList<>()).add(p));
        particles.forEach((id, made) -> out.append("[particles] ").append(id).append(" x").append(made.size()).append(" at").append(made.getFirst().substring(id.length())).append('\n'));
        client.field_1713.made.clear();
        return out.toString();
    }

    /** Disconnects the player and stops the server. */
    public void stop() {
        if (stopped) return;
        stopped = true;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_634(), client);
        server.method_3760().removePlayer(player);
        server.stop();
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
        client.method_1507(null);
        client.field_1687 = null;
        client.field_1724 = null;
        Connection.disconnect();
    }
}
