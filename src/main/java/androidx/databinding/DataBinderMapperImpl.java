package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates: it hands every layout of this app to the app's own
 * mapper, jp.obvavan.reader.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new jp.obvavan.reader.DataBinderMapperImpl());
  }
}
