package com.dalretec.apppublicmodule.gift;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The gift animations on screen: paused while their room is in the background, dropped when it
 * closes.
 */
public class GiftAnimManager {

    public interface AnimPlayer {
        void pause();

        void resume();

        void clear();
    }

    private static final List<AnimPlayer> players = new CopyOnWriteArrayList<>();

    public static void add(AnimPlayer player) {
        if (!players.contains(player)) players.add(player);
    }

    public static void pause() {
        for (AnimPlayer player : players) player.pause();
    }

    public static void resume() {
        for (AnimPlayer player : players) player.resume();
    }

    public static void clear() {
        for (AnimPlayer player : players) player.clear();
        players.clear();
    }
}
