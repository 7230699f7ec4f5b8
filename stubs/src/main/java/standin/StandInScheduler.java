// Stand-in (stubs/): part of the plain server that the plug-ins run in, not Minecraft.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Runs tasks when ticks are run, in the order of their ids (from 1); asynchronous tasks run at once on their own thread.
 */
public class StandInScheduler implements BukkitScheduler {
    private final Map<Integer, Task> tasks = new TreeMap<>();
    private final List<Thread> asyncThreads = new ArrayList<>();
    private int nextId = 1;
    private long currentTick;

    private final class Task implements BukkitTask {
        private final int id = nextId++;
        private final Plugin owner;
        private final Runnable runnable;
        private final long period;
        private long nextRun;

        private Task(Plugin owner, Runnable runnable, long delay, long period) {
            this.owner = owner;
            this.runnable = runnable;
            this.period = period;
            this.nextRun = currentTick + Math.max(1, delay);
        }

        @Override
        public int getTaskId() { return id; }

        private void run() {
            // Only RuntimeException and LinkageError are caught, so other errors leave tick;
            // Bukkit's scheduler catches and logs every Throwable of a task.
            try {
                runnable.run();
            } catch (RuntimeException | LinkageError e) {
                owner.getLogger().log(Level.WARNING, "Task #" + id + " for " + owner.getName() + " generated an exception", e);
            }
        }
    }

    /**
     * Nothing checks that the plug-in is enabled, unlike Bukkit, which throws
     * IllegalPluginAccessException for a disabled one.
     */
    private synchronized Task schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(plugin, runnable, delay, period);
        tasks.put(task.id, task);
        return task;
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, delay, -1).id; }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) { return schedule(plugin, task, delay, period).id; }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) { return schedule(plugin, task, 0, -1); }

    @Override
    public synchronized BukkitTask runTaskAsynchronously(Plugin plugin, Runnable runnable) {
        Task task = new Task(plugin, runnable, 0, -1);
        Thread thread = new Thread(task::run, "Async task #" + task.id);
        asyncThreads.add(thread);
        thread.start();
        return task;
    }

    /**
     * Waits up to the given time for each asynchronous task to end, as a server does before it stops.
     */
    public void awaitAsyncTasks(long millis) throws InterruptedException {
        for (Thread thread : new ArrayList<>(asyncThreads)) {
            thread.join(millis);
        }
    }

    @Override
    public synchronized void cancelTask(int taskId) { tasks.remove(taskId); }

    public synchronized void cancelTasks(Plugin plugin) { tasks.values().removeIf(task -> task.owner == plugin); }

    /**
     * Runs one tick: every task that is due, each repeating task then due again a period later.
     */
    public void tick() {
        ArrayList<Task> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            tasks.values().stream().filter(task -> task.nextRun <= currentTick).forEach(due::add);
        }
        for (Task task : due) {
            synchronized (this) {
                if (!tasks.containsKey(task.id)) {
                    continue;
                }
                if (task.period < 0) {
                    tasks.remove(task.id);
                } else {
                    task.nextRun += Math.max(1, task.period);
                }
            }
            task.run();
        }
    }
}
