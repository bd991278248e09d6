// A plain stand-in for a Bukkit server, not a real one: it loads the plug-in that plugin.yml names,
// runs the lines typed on standard input (see README) and prints each message, receiver first.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server implements PluginManager, BukkitScheduler {
	private final PrintStream out;
	private final CommandSender console;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final List<Listener> listeners = new ArrayList<>();
	// Each task's next tick and period
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long tick;

	public Server(PrintStream out){
		this.out = out;
		console = message -> out.println("console: " + message);
	}

	public static void main(String[] args) throws Exception {
		new Server(System.out).run(new BufferedReader(new InputStreamReader(System.in)));
	}

	// Enables the plug-in, runs each line until the input ends, then disables it
	public void run(BufferedReader in) throws Exception {
		Bukkit.setServer(this);
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		for(String name : ((Map<String, Object>) description.get("commands")).keySet()){
			commands.put(name, new PluginCommand(name));
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		for(String line; (line = in.readLine()) != null;){
			String[] words = line.trim().split("\\s+");
			if(words.length == 2 && words[0].equals("op")){
				ops.add(words[1]);
			}
			else if(words.length == 2 && words[0].equals("wait")){
				for(long ticks = Long.parseLong(words[1]) * 20; ticks > 0; ticks--){
					tick();
				}
			}
			else if(words.length == 3 && words[1].equals("hits")){
				EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(player(words[0]), player(words[2]));
				callEvent(event);
				out.println(words[0] + " hits " + words[2] + ": " + (event.isCancelled() ? "cancelled" : "went through"));
			}
			else if(words.length >= 2 && words[1].startsWith("/")){
				CommandSender sender = words[0].equals("console") ? console : player(words[0]);
				String label = words[1].substring(1);
				PluginCommand command = commands.get(label);
				if(command == null){
					sender.sendMessage("Unknown command");
				}
				else{
					command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 2, words.length));
				}
			}
			else if(!words[0].isEmpty()){
				out.println("Unknown line: " + line);
			}
		}
		plugin.onDisable();
	}

	// One Player per name for the whole run; an operator has every permission
	private Player player(String name){
		return players.computeIfAbsent(name, n -> new Player(){
			public String getName(){
				return n;
			}

			public void sendMessage(String message){
				out.println(n + ": " + message);
			}

			public boolean hasPermission(String permission){
				return ops.contains(n);
			}
		});
	}

	// Hands the event to each @EventHandler method whose parameter takes it
	private void callEvent(Object event) throws ReflectiveOperationException {
		for(Listener listener : listeners){
			for(Method method : listener.getClass().getMethods()){
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)){
					method.invoke(listener, event);
				}
			}
		}
	}

	public CommandSender getConsoleSender(){
		return console;
	}

	public PluginManager getPluginManager(){
		return this;
	}

	public BukkitScheduler getScheduler(){
		return this;
	}

	public PluginCommand getPluginCommand(String name){
		return commands.get(name);
	}

	@Override
	public void registerEvents(Listener listener, JavaPlugin plugin){
		listeners.add(listener);
	}

	// A task runs on the first tick once its delay has passed, then every period ticks
	@Override
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period){
		tasks.put(task, new long[]{tick + delay, period});
		return tasks.size();
	}

	private void tick(){
		tick++;
		tasks.forEach((task, time) -> {
			if(tick >= time[0]){
				time[0] = tick + time[1];
				task.run();
			}
		});
	}
}
