// Stand-in for the cocos2d-x Lua bridge: no Lua engine runs here. It keeps and prints each string
// that Java hands to a Lua function handle; a released handle gets nothing more.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Cocos2dxLuaJavaBridge {
    private static final Map<Integer, List<String>> received = new HashMap<>();
    private static final Set<Integer> released = new HashSet<>();

    public static synchronized int callLuaFunctionWithString(int luaFunctionId, String value) {
        if (released.contains(luaFunctionId)) {
            return -1;
        }
        System.out.println("Lua function " + luaFunctionId + " got: " + value);
        received.computeIfAbsent(luaFunctionId, k -> new ArrayList<>()).add(value);
        return 0;
    }

    public static synchronized int releaseLuaFunction(int luaFunctionId) {
        released.add(luaFunctionId);
        return 0;
    }

    /** The strings that the Lua function with this handle got, in order. */
    public static synchronized List<String> received(int luaFunctionId) {
        return new ArrayList<>(received.getOrDefault(luaFunctionId, new ArrayList<>()));
    }
}
