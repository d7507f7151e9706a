package valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle;

import valsadex.BasicHandleRelated.transfer.handlemode.CopyTaskTransferHandle;

/**
 * A transfer of one file (or a whole folder the other side copies at once).
 */
public abstract class FileCopyTaskTransferHandle extends CopyTaskTransferHandle {
}
