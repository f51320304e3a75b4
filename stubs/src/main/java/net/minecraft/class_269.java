// Stand-in for Minecraft's Scoreboard (class_269): teams only.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_269 {
    private final Map<String, class_268> teams = new LinkedHashMap<>();

    public class_268 method_1153(String name) {
        return teams.get(name);
    }

    public class_268 method_1171(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        class_268 team = new class_268(name);
        teams.put(name, team);
        return team;
    }

    // A member is in at most one team: joining one leaves the previous.
    public boolean method_1172(String member, class_268 team) {
        class_268 old = getPlayerTeam(member);
        if (old != null) old.getPlayerList().remove(member);
        team.getPlayerList().add(member);
        return true;
    }

    public class_268 getPlayerTeam(String member) {
        for (class_268 t : teams.values()) if (t.getPlayerList().contains(member)) return t;
        return null;
    }
}
