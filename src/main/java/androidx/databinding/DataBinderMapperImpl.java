/*
 * Registers the app module's generated binding mapper with the merged mapper, so the data-binding
 * runtime can resolve every layout binding.
 */
package androidx.databinding;

/**
 * The app's merged mapper, which the data-binding runtime loads by this name: it hands on to the
 * app module's mapper (and, through it, the base adapters' mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lantevo.DataBinderMapperImpl());
  }
}
