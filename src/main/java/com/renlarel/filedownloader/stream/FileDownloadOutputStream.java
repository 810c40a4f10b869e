/*
 * Abstracts a seekable, resizable byte sink that callers write ranges into, then flush with sync,
 * and close.
 */
package com.renlarel.filedownloader.stream;

import java.io.IOException;

public interface FileDownloadOutputStream {
    void close() throws IOException;

    void flushAndSync() throws IOException;

    void seek(long offset) throws IOException, IllegalAccessException;

    void setLength(long newLength) throws IOException, IllegalAccessException;

    void write(byte[] buffer, int offset, int length) throws IOException;
}
