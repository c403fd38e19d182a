package app.router;

/**
 * 类型编号工具：编号从 1 开始，0 为无效值
 */
public final class ProviderKinds {

  /**
   * Holds kinds 1 to 8 in order, so kinds[i] == i + 1.
   */
  public static final int[] kinds = new int[]{1, 2, 3, 4, 5, 6, 7, 8};

  /** 判断 kind 值是否等于指定类型；kind 为 0 时抛出 NullPointerException */
  public static boolean isKind(int kind, int expected) {
    if (kind == 0) throw new NullPointerException();
    return kind == expected;
  }

  /** kind 值转数组索引（kind - 1）；kind 为 0 时抛出 NullPointerException */
  public static int toIndex(int kind) {
    if (kind == 0) throw new NullPointerException();
    return kind - 1;
  }

  /** 复制前 length 个 kind 值 */
  public static int[] copyPrefix(int length) {
    // A length above 8 makes arraycopy throw IndexOutOfBoundsException. A negative length fails
    // when the array is created.
    int[] copy = new int[length];
    System.arraycopy(kinds, 0, copy, 0, length);
    return copy;
  }
}
