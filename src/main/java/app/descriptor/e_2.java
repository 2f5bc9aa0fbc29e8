package app.descriptor;

import java.io.IOException;

/** Context an object encoder writes its named fields to. */
public interface e_2 {
    e_2 a(FieldDescriptor field, long value) throws IOException;

    e_2 b(FieldDescriptor field, boolean value) throws IOException;

    e_2 c(FieldDescriptor field, int value) throws IOException;

    e_2 d(FieldDescriptor field, Object obj) throws IOException;
}
