/*
 * Adds the app package's binding mapper to the merged mapper that data binding queries.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new nl.torviren.thuis.DataBinderMapperImpl());
  }
}
