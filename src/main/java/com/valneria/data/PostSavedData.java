/*
 * PostSavedData is the single persistent store for the postal system; it is held in the
 * overworld's data storage and fetched through get. It keeps packages, signs, depots and carriers
 * in insertion-ordered maps keyed by their ids, names or player UUIDs. It also holds the
 * configuration, daily statistics and queued offline messages, all written by save and rebuilt by
 * load. The pending session maps for multi-step chat dialogs are plain hash maps that save never
 * writes, so they last only until the server stops. The query helpers filter the package and sign
 * maps by status, region, sender or carrier on each call.
 */
package com.valneria.data;

import com.valneria.config.PostConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class PostSavedData extends SavedData {

    private static final String DATA_NAME = "postsystem_data";

    // Alle Daten
    public final Map<UUID, Paket> pakete = new LinkedHashMap<>();
    /**
     * Keyed by PostSchild.id. load re-inserts entries in saved order, so lookups that take the
     * first match stay stable across restarts.
     */
    public final Map<UUID, PostSchild> schilder = new LinkedHashMap<>();
    /**
     * Keyed by the exact depot name, so lookups here are case-sensitive, even though region
     * matching inside a depot is not.
     */
    public final Map<String, Depot> depots = new LinkedHashMap<>();
    /**
     * Keyed by the carrier's player UUID; membership in this map is what istPostbote checks.
     */
    public final Map<UUID, Postbote> postboten = new LinkedHashMap<>();
    /**
     * load overwrites these fields only when a config tag exists; otherwise the PostConfig
     * defaults stay.
     */
    public PostConfig config = new PostConfig();

    // Statistiken
    public int gesamtPaketeHeute = 0;
    /**
     * Saved and restored as stored. PostTickHandler resets them on a new day.
     */
    public long gesamtUmsatzHeute = 0;
    public long letzterStatTag = 0;

    // Offline-Nachrichten
    public final Map<UUID, List<String>> offlineNachrichten = new LinkedHashMap<>();

    // Pending Kisten-Verknüpfung (Spieler UUID -> UUID)
    public final Map<UUID, UUID> pendingKistenVerknuepfung = new HashMap<>();

    // Pending Paket-Aufgabe (Schritte)
    public final Map<UUID, PaketAufgabeSession> pendingPaketAufgabe = new HashMap<>();

    // Pending Schild-Erstellung
    public final Map<UUID, SchildErstellungSession> pendingSchildErstellung = new HashMap<>();

    // Pending Weiterleitung
    public final Map<UUID, UUID> pendingWeiterleitung = new HashMap<>();

    // Pending Schild-Entfernung
    public final Map<UUID, Boolean> pendingSchildEntfernen = new HashMap<>();

    // -----------------------------------------------------------------------
    // Session-Klassen
    // -----------------------------------------------------------------------

    public static class SchildErstellungSession {
        public BlockPos schildPos;
        public String dimension;
        public SchildTyp typ; // null bis Typ gewählt
        public int schritt;

        /**
         * A new sign dialog starts at step 0 with no type chosen.
         */
        public SchildErstellungSession(BlockPos pos, String dim) {
            this.schildPos = pos;
            this.dimension = dim;
            this.schritt = 0;
        }
    }

    public static class PaketAufgabeSession {
        public UUID schildId;
        public String zielRegion;
        public String notiz;
        public boolean express;
        public boolean versichert;
        public int schritt;

        /**
         * Only the source sign is known at the start; the target region and note stay null and
         * both surcharges false until later steps fill them.
         */
        public PaketAufgabeSession(UUID schildId) {
            this.schildId = schildId;
            this.schritt = 0;
        }
    }

    // -----------------------------------------------------------------------
    // Getter/Helper
    // -----------------------------------------------------------------------

    public static PostSavedData get(MinecraftServer server) {
        // Always reads the overworld's storage, so calls from any dimension get the same instance.
        // computeIfAbsent loads it through load on first access, or creates an empty one if
        // nothing is saved.
        ServerLevel overworld = server.overworld();
        return overworld.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(PostSavedData::new, PostSavedData::load),
                DATA_NAME
        );
    }

    public boolean istPostbote(UUID uuid) {
        return postboten.containsKey(uuid);
    }

    public Postbote getOrCreatePostbote(UUID uuid, String name) {
        // An existing carrier is returned unchanged, so a different name passed later does not
        // update spielerName.
        return postboten.computeIfAbsent(uuid, k -> new Postbote(uuid, name));
    }

    public List<Paket> getPaketeVonAbsender(UUID absender) {
        return pakete.values().stream()
                .filter(p -> p.absender.equals(absender))
                .collect(Collectors.toList());
    }

    public List<Paket> getPaketeVonPostbote(UUID postbote) {
        // Calls equals on the argument, so packages with no carrier (a null postbote) simply do
        // not match.
        return pakete.values().stream()
                .filter(p -> postbote.equals(p.postbote))
                .collect(Collectors.toList());
    }

    public List<Paket> getPaketeImDepot(String depotName) {
        return pakete.values().stream()
                .filter(p -> p.status == PaketStatus.IM_DEPOT && depotName.equals(p.aktuellesDepot))
                .collect(Collectors.toList());
    }

    public List<Paket> getPaketeAufgegeben() {
        return pakete.values().stream()
                .filter(p -> p.status == PaketStatus.AUFGEGEBEN)
                .sorted((a, b) -> {
                    // Express packages come before normal ones, and within each group the older
                    // zeitstempel comes first. For express A at 200, normal B at 100 and express C
                    // at 50, the order is C, A, B.
                    if (a.express && !b.express) return -1;
                    if (!a.express && b.express) return 1;
                    return Long.compare(a.zeitstempel, b.zeitstempel);
                })
                .collect(Collectors.toList());
    }

    /**
     * Delivered packages are matched to a mailbox by target region, ignoring case, so "Nord"
     * matches a package for "nord".
     */
    public List<Paket> getPaketeImBriefkasten(String region) {
        return pakete.values().stream()
                .filter(p -> p.status == PaketStatus.ZUGESTELLT && region.equalsIgnoreCase(p.zielRegion))
                .collect(Collectors.toList());
    }

    public Optional<PostSchild> getSchildAnPos(BlockPos pos, String dimension) {
        // Returns the first sign in insertion order at that exact block position and dimension, or
        // empty if none matches.
        return schilder.values().stream()
                .filter(s -> s.pos.equals(pos) && dimension.equals(s.dimension))
                .findFirst();
    }

    public List<PostSchild> getSchilderVomTyp(SchildTyp typ) {
        return schilder.values().stream()
                .filter(s -> s.typ == typ)
                .collect(Collectors.toList());
    }

    public Optional<PostSchild> getBriefkastenFuerRegion(String region) {
        // A mailbox's region is its sign name. When several mailboxes share one region, the one
        // registered first wins.
        return schilder.values().stream()
                .filter(s -> s.typ == SchildTyp.BRIEFKASTEN && region.equalsIgnoreCase(s.name))
                .findFirst();
    }

    public void addOfflineNachricht(UUID spieler, String nachricht) {
        offlineNachrichten.computeIfAbsent(spieler, k -> new ArrayList<>()).add(nachricht);
        // Marks the data dirty so the queued message survives a save. Other direct edits of the
        // public maps must call setDirty themselves.
        setDirty();
    }

    public List<String> getAndClearOfflineNachrichten(UUID spieler) {
        // Removing the entry hands the stored list to the caller, so each message is delivered
        // once. With nothing queued, a new empty list comes back and the data is not marked dirty.
        List<String> msgs = offlineNachrichten.remove(spieler);
        if (msgs != null) setDirty();
        return msgs != null ? msgs : new ArrayList<>();
    }

    /**
     * Uses the same filter as getPaketeImDepot, but counts the matches instead of collecting them
     * into a list.
     */
    public int getAnzahlPaketeImDepot(String depotName) {
        return (int) pakete.values().stream()
                .filter(p -> p.status == PaketStatus.IM_DEPOT && depotName.equals(p.aktuellesDepot))
                .count();
    }

    public int getAnzahlPaketeAufgegeben() {
        return (int) pakete.values().stream()
                .filter(p -> p.status == PaketStatus.AUFGEGEBEN)
                .count();
    }

    /**
     * Uses the same case-insensitive region filter as getPaketeImBriefkasten, counting the
     * matches.
     */
    public int getAnzahlPaketeImBriefkasten(String region) {
        return (int) pakete.values().stream()
                .filter(p -> p.status == PaketStatus.ZUGESTELLT && region.equalsIgnoreCase(p.zielRegion))
                .count();
    }

    // -----------------------------------------------------------------------
    // NBT Speichern/Laden
    // -----------------------------------------------------------------------

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        // Pakete
        ListTag paketList = new ListTag();
        // Each map is written as a list in its iteration order. Keys are not stored separately,
        // because load takes them back from each entry's id, name or UUID.
        for (Paket p : pakete.values()) {
            paketList.add(p.toNBT(registries));
        }
        tag.put("pakete", paketList);

        // Schilder
        ListTag schildList = new ListTag();
        for (PostSchild s : schilder.values()) {
            schildList.add(s.toNBT());
        }
        tag.put("schilder", schildList);

        // Depots
        ListTag depotList = new ListTag();
        for (Depot d : depots.values()) {
            depotList.add(d.toNBT());
        }
        tag.put("depots", depotList);

        // Postboten
        ListTag postbotenList = new ListTag();
        for (Postbote pb : postboten.values()) {
            postbotenList.add(pb.toNBT());
        }
        tag.put("postboten", postbotenList);

        // Config
        CompoundTag configTag = new CompoundTag();
        // Every config field is written explicitly. A new PostConfig field needs a line here and
        // in load, or it falls back to its default on restart.
        configTag.putLong("paketPreis", config.paketPreis);
        configTag.putLong("postbotenLohn", config.postbotenLohn);
        configTag.putInt("paketAblaufTage", config.paketAblaufTage);
        configTag.putInt("postbotenLimit", config.postbotenLimit);
        configTag.putInt("expressAufpreis", config.expressAufpreis);
        configTag.putInt("versicherungAufpreis", config.versicherungAufpreis);
        configTag.putInt("briefkastenMaxWarn", config.briefkastenMaxWarn);
        configTag.putInt("alarmStunden", config.alarmStunden);
        tag.put("config", configTag);

        // Statistiken
        tag.putInt("gesamtPaketeHeute", gesamtPaketeHeute);
        tag.putLong("gesamtUmsatzHeute", gesamtUmsatzHeute);
        tag.putLong("letzterStatTag", letzterStatTag);

        // Offline-Nachrichten
        CompoundTag offlineTag = new CompoundTag();
        // Offline messages become a compound keyed by the player UUID as a string, each key
        // holding a list of message strings.
        for (Map.Entry<UUID, List<String>> entry : offlineNachrichten.entrySet()) {
            ListTag msgList = new ListTag();
            for (String m : entry.getValue()) {
                msgList.add(StringTag.valueOf(m));
            }
            offlineTag.put(entry.getKey().toString(), msgList);
        }
        tag.put("offlineNachrichten", offlineTag);

        return tag;
    }

    public static PostSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        PostSavedData data = new PostSavedData();

        // Pakete
        ListTag paketList = tag.getList("pakete", Tag.TAG_COMPOUND);
        for (int i = 0; i < paketList.size(); i++) {
            // Packages are keyed by their saved id, so two entries with the same id leave only the
            // later one.
            Paket p = Paket.fromNBT(paketList.getCompound(i), registries);
            data.pakete.put(p.id, p);
        }

        // Schilder
        ListTag schildList = tag.getList("schilder", Tag.TAG_COMPOUND);
        for (int i = 0; i < schildList.size(); i++) {
            PostSchild s = PostSchild.fromNBT(schildList.getCompound(i));
            data.schilder.put(s.id, s);
        }

        // Depots
        ListTag depotList = tag.getList("depots", Tag.TAG_COMPOUND);
        for (int i = 0; i < depotList.size(); i++) {
            Depot d = Depot.fromNBT(depotList.getCompound(i));
            // Depots are keyed by name, so a duplicate name in the tag keeps only the last depot.
            data.depots.put(d.name, d);
        }

        // Postboten
        ListTag postbotenList = tag.getList("postboten", Tag.TAG_COMPOUND);
        for (int i = 0; i < postbotenList.size(); i++) {
            Postbote pb = Postbote.fromNBT(postbotenList.getCompound(i));
            data.postboten.put(pb.spielerUUID, pb);
        }

        // Config
        if (tag.contains("config")) {
            CompoundTag configTag = tag.getCompound("config");
            data.config.paketPreis = configTag.getLong("paketPreis");
            data.config.postbotenLohn = configTag.getLong("postbotenLohn");
            data.config.paketAblaufTage = configTag.getInt("paketAblaufTage");
            data.config.postbotenLimit = configTag.getInt("postbotenLimit");
            data.config.expressAufpreis = configTag.getInt("expressAufpreis");
            data.config.versicherungAufpreis = configTag.getInt("versicherungAufpreis");
            data.config.briefkastenMaxWarn = configTag.getInt("briefkastenMaxWarn");
            data.config.alarmStunden = configTag.getInt("alarmStunden");
        }

        // Statistiken
        data.gesamtPaketeHeute = tag.getInt("gesamtPaketeHeute");
        data.gesamtUmsatzHeute = tag.getLong("gesamtUmsatzHeute");
        data.letzterStatTag = tag.getLong("letzterStatTag");

        // Offline-Nachrichten
        if (tag.contains("offlineNachrichten")) {
            CompoundTag offlineTag = tag.getCompound("offlineNachrichten");
            for (String key : offlineTag.getAllKeys()) {
                try {
                    // A key that is not a valid UUID string makes fromString throw. The catch
                    // skips just that player, and the rest still load.
                    UUID uuid = UUID.fromString(key);
                    ListTag msgList = offlineTag.getList(key, Tag.TAG_STRING);
                    List<String> msgs = new ArrayList<>();
                    for (int i = 0; i < msgList.size(); i++) {
                        msgs.add(msgList.getString(i));
                    }
                    data.offlineNachrichten.put(uuid, msgs);
                } catch (Exception ignored) {}
            }
        }

        return data;
    }
}
