/*
 * Registers a single mapper; the package-private constructor means only code in the
 * androidx.databinding package can create it.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates, as the data-binding compiler would generate it: it merges
 * the app's mapper, which brings in the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ellevan.romance.DataBinderMapperImpl());
  }
}
