// Stand-in (stubs/): part of the plain server that the plug-ins run in, not Minecraft.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;

/**
 * Starts the stand-in server: java -jar stubs.jar SERVER_FOLDER PLUGIN.jar...; then one line at a time from standard
 * input. The player Steve joins at start and acts.
 */
public final class Console {
    private Console() {}

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("Usage: java -jar stubs.jar SERVER_FOLDER PLUGIN.jar...");
            System.exit(2);
        }
        StandInServer server = new StandInServer(new File(args[0]), System.out);
        server.load(Arrays.stream(args).skip(1).map(File::new).toArray(File[]::new));
        server.join("Steve");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (!server.isStopped() && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (System.console() == null) {
                System.out.println("> " + line);
            }
            try {
                run(server, line);
            } catch (RuntimeException e) {
                System.out.println("Cannot do '" + line + "': " + e);
            }
        }
        server.stop();
        System.exit(0);
    }

    private static void run(StandInServer server, String line) {
        if (line.startsWith("/")) {
            server.command(line);
            return;
        }
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "join" -> server.join(w[1]);
            case "as" -> server.as(w[1]);
            case "give" -> server.give(Material.valueOf(w[1].toUpperCase()), w.length > 2 ? Integer.parseInt(w[2]) : 1);
            case "hold" -> server.hold(Integer.parseInt(w[1]));
            case "swap" -> server.swap();
            case "inv" -> server.inv();
            case "view" -> server.view();
            case "click" -> server.click(Integer.parseInt(w[1]));
            case "put" -> server.put(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
            case "close" -> server.close();
            case "use" -> {
                if (w.length > 1) {
                    server.use(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), BlockFace.valueOf(w[4].toUpperCase()));
                } else {
                    server.use();
                }
            }
            case "craft" -> server.craft(w[1]);
            case "entities" -> server.entities();
            case "interact" -> server.interact(Integer.parseInt(w[1]));
            case "hit" -> server.hit(Integer.parseInt(w[1]));
            case "pose" -> server.pose(Integer.parseInt(w[1]));
            case "kill" -> server.kill(Integer.parseInt(w[1]));
            case "block" -> {
                if (w.length > 4) {
                    server.block(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Material.valueOf(w[4].toUpperCase()));
                } else {
                    server.block(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                }
            }
            case "tp" -> server.tp(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
            case "perm" -> server.perm(w[1]);
            case "gamemode" -> server.gamemode(GameMode.valueOf(w[1].toUpperCase()));
            case "balance" -> {
                if (w.length > 1) {
                    server.balance(Double.parseDouble(w[1]));
                } else {
                    server.balance();
                }
            }
            case "tick" -> server.tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            case "stop" -> server.stop();
            default -> System.out.println("Unknown line: " + w[0]);
        }
    }
}
