/*
 * Record of one registered plugin: its kind number, the class to instantiate, and whether one
 * shared instance is cached.
 */
package app.router;

/**
 * 插件条目：描述一个已注册的 Provider 或 Plugin
 */
public class PluginEntry {
  public int kind;
  public String className;
  public boolean singleton;

  public PluginEntry() {}

  public PluginEntry(int kind, String className, boolean singleton) {
    this.kind = kind;
    this.className = className;
    this.singleton = singleton;
  }
}
