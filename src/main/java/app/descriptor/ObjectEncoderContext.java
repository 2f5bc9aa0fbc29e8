package app.descriptor;

import java.io.IOException;

/** Context an object encoder writes its named fields to. */
public interface ObjectEncoderContext {
    ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor field, Object obj) throws IOException;
}
