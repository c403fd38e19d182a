/*
 * Resolves a plugin by name and either returns a provider instance or dispatches a method call to
 * it. A caller builds an invoker with the name, sets method and adds arguments, then calls invoke.
 * Names are looked up in PluginRegistry. Instances are created by reflection and, for singleton
 * entries, cached in RouterCore by class name.
 */
package app.router;

import cn.thinkingdata.android.router.plugin.IPlugin;
import cn.thinkingdata.android.router.plugin.MethodCall;
import cn.thinkingdata.android.router.provider.IProvider;
import cn.thinkingdata.android.utils.TDLog;

import java.util.HashMap;

/**
 * 链式插件调用器：按插件名查找插件条目，创建或复用实例后调用
 */
public final class PluginInvoker extends PluginEntry {

  public String pluginName;
  public String method;
  /**
   * withArgument fills this map, and a repeated key overwrites the earlier value.
   */
  public HashMap arguments = new HashMap<>();

  public PluginInvoker(String pluginName) {
    this.pluginName = pluginName;
  }

  public PluginInvoker withArgument(String key, Object value) {
    // Returns this so that calls can be chained before invoke.
    arguments.put(key, value);
    return this;
  }

  /**
   * 通过 PluginEntry 定位并执行插件：
   * 类型 1 返回 IProvider 实例，类型 2 调用 IPlugin.onMethodCall 后返回 null
   */
  public Object invoke() {
    // The return value is not used.
    PushRouter.getInstance();
    // Throws RouterInitException if RouterCore has not been initialized, so invoke must run after
    // initialization.
    RouterCore core = RouterCore.getInstance();

    PluginEntry entry = (PluginEntry) PluginRegistry.plugins.get(pluginName);
    if (entry == null) {
      entry = (PluginEntry) PluginRegistry.fallbackPlugins.get(pluginName);
    }
    // Only if both tables miss is an error logged and null returned.
    if (entry == null) {
      TDLog.e("ThinkingAnalytics.TRouter", "未找到插件：" + pluginName);
      return null;
    }
    // Copies the entry onto this invoker, so after a call its kind, className and singleton fields
    // reflect the last resolved entry.
    kind = entry.kind;
    className = entry.className;
    singleton = entry.singleton;

    // toIndex maps kind 1 to case 0 and kind 2 to case 1; kinds 3 and higher return null, and kind
    // 0 throws NullPointerException out of invoke.
    switch (ProviderKinds.toIndex(kind)) {
      case 0:
        try {
          // The cache is keyed by class name, so singleton entries that name the same class share
          // one instance.
          if (singleton && core.instances.get(className) != null) {
            return (IProvider) core.instances.get(className);
          }
          // Needs a public no-argument constructor; a reflection failure is printed and execution
          // falls through to return null.
          IProvider provider = (IProvider) Class.forName(className).getConstructor().newInstance();
          if (singleton) core.instances.put(className, provider);
          return provider;
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 1:
        MethodCall call = new MethodCall();
        call.method = method;
        // The same map object is handed over rather than a copy.
        call.arguments = arguments;
        try {
          IPlugin plugin = null;
          if (singleton && core.instances.get(className) != null) {
            plugin = (IPlugin) core.instances.get(className);
          }
          if (null == plugin) {
            plugin = (IPlugin) Class.forName(className).getConstructor().newInstance();
            if (singleton) core.instances.put(className, plugin);
          }
          // Exceptions from the plugin are caught and printed, and the caller gets null either
          // way.
          plugin.onMethodCall(call);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
    }
    return null;
  }
}
