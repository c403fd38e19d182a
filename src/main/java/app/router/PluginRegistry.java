package app.router;

import java.util.HashMap;

/**
 * 插件注册表：插件名 → PluginEntry
 */
public final class PluginRegistry {

  /** 插件表，调用时优先查找 */
  public static HashMap plugins = new HashMap<>();

  /** 插件表未命中时查找的后备表 */
  public static HashMap fallbackPlugins;
}
