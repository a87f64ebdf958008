/*
 * Mod entry point that wires the postal system into the game. Its constructor registers one
 * instance each of the sign, chat and tick handlers on NeoForge's game event bus. It also adds a
 * listener that builds the post command tree whenever the server fires its command registration
 * event. LOGGER is the shared logger that other classes can use.
 */
package com.valneria;

import com.mojang.logging.LogUtils;
import com.valneria.commands.PostCommand;
import com.valneria.events.PostChatHandler;
import com.valneria.events.PostSignHandler;
import com.valneria.events.PostTickHandler;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.slf4j.Logger;

@Mod(PostsystemMod.MOD_ID)
public class PostsystemMod {
    public static final String MOD_ID = "postsystem";
    public static final Logger LOGGER = LogUtils.getLogger();

    public PostsystemMod(IEventBus modEventBus) {
        // Event Handler registrieren
        NeoForge.EVENT_BUS.register(new PostSignHandler());
        NeoForge.EVENT_BUS.register(new PostChatHandler());
        NeoForge.EVENT_BUS.register(new PostTickHandler());
        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);

        LOGGER.info("Postsystem geladen!");
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        PostCommand.register(event.getDispatcher());
    }
}
