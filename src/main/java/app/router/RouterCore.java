/*
 * Process-wide router core whose map caches plugin instances by class name. getInstance refuses to
 * build or return it while initialized is false.
 */
package app.router;

import java.util.HashMap;

/**
 * 路由核心单例：缓存单例模式的插件实例
 */
public final class RouterCore {

  public static volatile RouterCore instance = null;
  public HashMap instances = new HashMap<>();

  /** 是否已完成初始化 */
  public static volatile boolean initialized = false;

  /**
   * 未初始化时抛出异常，否则返回双重检查锁定创建的单例
   */
  public static RouterCore getInstance() {
    if (!initialized) {
      throw new cn.thinkingdata.android.router.RouterInitException("TRouterCore::Init::Invoke init(context) first!");
    }

    // Double-checked locking: the volatile field lets the unsynchronized first check see a fully
    // constructed instance, and the lock makes sure only one instance is created.
    if (instance == null) {
      synchronized (RouterCore.class) {
        if (instance == null) {
          instance = new RouterCore();
        }
      }
    }
    return instance;
  }
}
